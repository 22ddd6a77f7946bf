package model

class MediaItem(val type: String, val path: String)
