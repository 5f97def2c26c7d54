/*
 * Static one-line helpers that each build one platform or library object, or make one method call
 * on a view passed in, and return the result directly. No state is kept between calls, and the
 * empty methods do nothing.
 */
package androidx.tracing;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m$1() {
    }

    /**
     * Each call returns a new builder, so separate topics requests never share builder state.
     */
    public static /* synthetic */ android.adservices.topics.GetTopicsRequest.Builder m() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }

    /**
     * The id, name and importance go to the channel constructor unchanged, with no checks here.
     */
    public static /* synthetic */ android.app.NotificationChannel m(java.lang.String str, java.lang.CharSequence charSequence, int i) {
        return new android.app.NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ android.content.res.loader.ResourcesLoader m_3() {
        return new android.content.res.loader.ResourcesLoader();
    }

    public static /* synthetic */ android.graphics.drawable.Drawable m(com.google.android.material.appbar.AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static /* synthetic */ void m_4() {
    }

    public static /* synthetic */ void m(com.google.android.material.appbar.AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static /* synthetic */ void m(com.google.android.material.bottomappbar.BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    /**
     * The boolean tells the indicator whether to animate to the new progress value.
     */
    public static /* synthetic */ void m(com.google.android.material.progressindicator.LinearProgressIndicator linearProgressIndicator, int i, boolean z) {
        linearProgressIndicator.setProgress(i, z);
    }

    /**
     * This loader searches its own path before delegating to the parent loader.
     */
    public static /* synthetic */ dalvik.system.DelegateLastClassLoader m(java.lang.String str, java.lang.ClassLoader classLoader) {
        return new dalvik.system.DelegateLastClassLoader(str, classLoader);
    }

    /**
     * A null comparator falls back to the elements' natural ordering.
     */
    public static /* synthetic */ java.util.PriorityQueue m(java.util.Comparator comparator) {
        return new java.util.PriorityQueue(comparator);
    }

    /**
     * This sets the spot shadow colour, while the overload above sets the ambient shadow colour.
     */
    public static /* synthetic */ void m$1(com.google.android.material.bottomappbar.BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineSpotShadowColor(i);
    }

    public static /* synthetic */ void m$2() {
    }
}
