package model

class DocumentItem(val title: String, val path: String, val extension: String)
