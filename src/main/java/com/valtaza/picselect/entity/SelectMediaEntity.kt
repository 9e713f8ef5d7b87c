/*
 * Holds one listed picture's path and whether it is checked; it starts unchecked.
 */
package com.valtaza.picselect.entity

class SelectMediaEntity(val path: String, var isChecked: Boolean = false)
