package com.valtaza.camera.kit.height

/** A row of height-measuring tips. */
class TipItem(@JvmField val title: String, @JvmField val icon: Int)

/** A row of measuring results. */
class AltimeterRetItem(@JvmField val name: String, @JvmField val value: String)
