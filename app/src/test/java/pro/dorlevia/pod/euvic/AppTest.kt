package pro.dorlevia.pod.euvic

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.dorlevia.pod.euvic.core.config.ApiSelector
import pro.dorlevia.pod.stubserver.StubServer

/**
 * Runs the app in its host (Robolectric starts AppMain from the manifest) against the backend stand-in, started here
 * on a free port; the app's API setting points at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty(ApiSelector.KEY_LOCAL_API_URL, server.baseUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiSelector.KEY_LOCAL_API_URL)
        server.stop()
    }
}
