package model

class VoiceFile(val name: String, val uri: String)
