// Stand-in for AndroidAutoSize (not served here): the set of activities excluded from adaptation.
package me.jessyan.autosize.external;

import java.util.HashSet;
import java.util.Set;

public class ExternalAdaptManager {
    private final Set<Class<?>> cancelled = new HashSet<>();

    public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> activityClass) {
        cancelled.add(activityClass);
        return this;
    }

    public boolean isCancelAdapt(Class<?> activityClass) { return cancelled.contains(activityClass); }
}
