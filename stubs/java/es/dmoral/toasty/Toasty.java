// Stand-in for Toasty (es.dmoral.toasty.Toasty): the library is not served. A plain toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        // A plain system toast, without Toasty's own styled layout.
        return Toast.makeText(context, message, duration);
    }
}
