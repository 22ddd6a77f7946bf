package model

class PictureItem(val type: String, val path: String)
