package unnamed;

import android.content.Context;

public final class GlideHelper {

    /**
     * Casts the result of jy.b, which must be an ImageRequestManager.
     */
    public static ImageRequestManager getRequestManager(Context context) {
        return (ImageRequestManager) jy.b(context);
    }

}
