// Stand-in for Fabric (io.fabric.sdk.android.Fabric): a plain stand-in written for this project, not
// the library's code. Keeps the context and kits it is handed; sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric instance;

    private final Context context;
    private final List<Object> kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) instance = new Fabric(context.getApplicationContext(), kits);
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static Fabric getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public List<Object> getKits() {
        return kits;
    }
}
