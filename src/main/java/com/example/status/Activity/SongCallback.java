package com.example.status.Activity;

class SongCallback extends c.f.a.a.a.a.a_2 {

    final AYoutubefull owner;

    SongCallback(AYoutubefull owner) { this.owner = owner; }

    @Override
    public void b(c.f.a.a.a.e_2 youTubePlayer) {
        // Reads the saved "song1" value, or an empty string when none was stored.
        String string = owner.prefs.getString("song1", "");
        youTubePlayer.b(string, 0.0f);
    }
}
