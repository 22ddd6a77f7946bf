package model

class PhotoItem(val type: String, val path: String)
