// Stand-in for com.google.android.youtube.player.YouTubeStandalonePlayer of the YouTube Android
// Player API, which no registry serves here. There is no player, so the result is always
// SERVICE_MISSING.
package com.google.android.youtube.player;

import android.content.Intent;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static YouTubeInitializationResult getReturnedInitializationResult(Intent intent) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
