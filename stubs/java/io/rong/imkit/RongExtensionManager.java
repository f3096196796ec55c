/* Stand-in for RongCloud IMKit's extension manager (see RongExtension): the registered input modules. */
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private static String appKey;
    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    static void init(Context context, String key) {
        appKey = key;
        if (instance.modules.isEmpty()) instance.registerExtensionModule(new DefaultExtensionModule(context));
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    /** Adds the module and initialises it with the app key. */
    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
        module.onInit(appKey);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
