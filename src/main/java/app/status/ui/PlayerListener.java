package app.status.ui;

class PlayerListener extends c.f.a.a.a.a.a_2 {
    final StatusDetailFragment fragment;

    PlayerListener(StatusDetailFragment statusDetailFragment) {
        this.fragment = statusDetailFragment;
    }

    @Override
    public void a(c.f.a.a.a.e_2 playerHelper, c.f.a.a.a.c_2 playerState) {
        super.a(playerHelper, playerState);
    }

    /**
     * Keeps the ready player helper on the fragment, pauses it, then hands b() the part of videoId
     * after "uploads/" with 0.0f.
     */
    @Override
    public void b(c.f.a.a.a.e_2 playerHelper) {
        this.fragment.playerHelper = playerHelper;
        try {
            this.fragment.playerHelper.pause();
        } catch (Exception e) {
        }
        try {
            // For "x/uploads/abc" the argument is "abc"; without that marker the index throws and
            // the call is skipped.
            playerHelper.b(this.fragment.videoId.split("uploads/")[1], 0.0f);
        } catch (Exception e) {
        }
    }
}
