package pro.dorlevia.pod.euvic

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's content providers (Firebase's
 * start-up provider, the FileProvider) before Application.onCreate runs its body. AppMain calls super.onCreate()
 * first, so installing them here keeps Android's order.
 */
@Implements(Application::class)
class HostApplicationShadow : ShadowApplication() {
    @Implementation
    protected fun onCreate() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}
