package pro.dorlevia.pod.euvic

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import java.security.Security

/**
 * The host's parts that Robolectric leaves out: the device's key store, and the manifest's content providers
 * (Firebase's start-up provider, the FileProvider), which Android creates before Application.onCreate runs its body.
 * AppMain calls super.onCreate() first, so installing them here keeps Android's order.
 */
@Implements(Application::class)
class HostApplicationShadow : ShadowApplication() {
    @Implementation
    protected fun onCreate() {
        // The JVM's provider list outlives a test's sandbox: the key store of this sandbox replaces an earlier one.
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(HostKeyStore())
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}
