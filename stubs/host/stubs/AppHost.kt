// The start: runs the app on the Robolectric device stand-in, from the launcher, as a user starts
// it, and prints what each screen shows. Run with: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package stubs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        Device().launch(millis = (System.getProperty("millis") ?: "10000").toLong())
    }
}
