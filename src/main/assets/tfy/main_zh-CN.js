// Translate element strings (zh-CN).
