[
  {"urlid": "com.example.promoted"},
  {"thumbnails": "http://127.0.0.1:8765/thumb1.png", "urlid": "com.example.first"},
  {"thumbnails": "http://127.0.0.1:8765/thumb2.png", "urlid": "com.example.second"},
  {"thumbnails": "http://127.0.0.1:8765/thumb3.png", "urlid": "com.example.third"}
]
