{
 "posts": [
  {
   "id": "2",
   "categary": "1",
   "message": "Exit Photo Collage",
   "applink": "com.example.collage",
   "appicon": "icon-2.png"
  },
  {
   "id": "3",
   "categary": "2",
   "message": "Exit Video Cutter",
   "applink": "com.example.videocutter",
   "appicon": "http://apps.example/icons/first.png"
  },
  {
   "id": "4",
   "categary": "2",
   "message": "Exit Music Player",
   "applink": "com.example.music",
   "appicon": "icon-3.png"
  },
  {
   "id": "5",
   "categary": "3",
   "message": "Exit Beauty Camera",
   "applink": "com.example.camera",
   "appicon": "icon-4.png"
  },
  {
   "id": "6",
   "categary": "4",
   "message": "Exit Text On Photo",
   "applink": "com.example.textphoto",
   "appicon": "icon-5.png"
  },
  {
   "id": "7",
   "categary": "5",
   "message": "Exit Collage Maker",
   "applink": "com.example.collage",
   "appicon": "icon-6.png"
  },
  {
   "id": "8",
   "categary": "6",
   "message": "Exit Video Merger",
   "applink": "com.example.merger",
   "appicon": "icon-7.png"
  },
  {
   "id": "9",
   "categary": "7",
   "message": "Exit Status Saver",
   "applink": "com.example.status",
   "appicon": "icon-8.png"
  },
  {
   "id": "10",
   "categary": "8",
   "message": "Exit Ringtone Maker",
   "applink": "com.example.ringtone",
   "appicon": "icon-9.png"
  }
 ]
}
