/*
 * Holds the row models for the editing and camera lists: resource ids, colour strings and labels,
 * with a mutable selected flag on the kinds that can be chosen.
 */
package flc.ast.bean

class MyClothingBean(val image: Int, @JvmField var selected: Boolean = false)

class MyColorBean(val color: String, @JvmField var selected: Boolean = false)

/**
 * Carries one icon for the plain state and one for the selected state.
 */
class MyCropBean(@JvmField val name: String, @JvmField val icon: Int, val selectedIcon: Int, @JvmField var selected: Boolean = false)

class MyFilterBean(val image: Int, @JvmField var selected: Boolean = false)

class MyPicFilterBean(@JvmField val image: Int, val name: String, @JvmField var selected: Boolean = false)

class MySizeBean(val name: String, @JvmField val size: String, @JvmField val pixels: String)

class MyStickerBean(val image: Int)
