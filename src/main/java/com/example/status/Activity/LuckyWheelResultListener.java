/*
 * Called when the lucky wheel stops. It reads the chosen slice's topText as a whole number and
 * awards it through Spinner.awardPoints; a zero prize is skipped.
 */
package com.example.status.Activity;

import rubikstudio.library.LuckyWheelView;

class LuckyWheelResultListener implements LuckyWheelView.LuckyRoundItemSelectedListener {
    final SpinnerWheelHandler host;

    LuckyWheelResultListener(SpinnerWheelHandler handler) {
        this.host = handler;
    }

    @Override
    public void LuckyRoundItemSelected(int index) {
        // For example, "50" awards 50 points. Non-numeric text throws NumberFormatException.
        int points = Integer.parseInt(host.spinner.wheelPrizes.get(index).topText);
        if (points != 0) {
            Spinner.awardPoints(host.spinner,host.userId, points);
        }
    }
}
