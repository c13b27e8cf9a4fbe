package app.bridge

import jp.naver.line.androik.activity.homev2.groupinvitation.GroupInvitationSyncContinuation
import locator.ServiceKey
import locator.ServiceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import serviceerror.ServiceError
import servicefind.ServiceFindContinuation

@RunWith(RobolectricTestRunner::class)
class ServiceBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun factoryResolvesAFreshWorkingBridgeAndSurfacesLookupFailures() {
        val bridge = ServiceBridge.factory.create(app) as ServiceBridge
        val other = ServiceBridge.factory.create(app) as ServiceBridge
        assertNotSame(bridge, other)
        assertNotNull(bridge.settings)
        bridge.sync(setOf("group-invitation"), GroupInvitationSyncContinuation(null))
        assertEquals("group-invitation", bridge.find("group-invitation", ServiceFindContinuation(null)))
        assertNull(bridge.find("other", ServiceFindContinuation(null)))
        assertNull(other.find("group-invitation", ServiceFindContinuation(null)))

        assertThrows(ServiceError.Creation.NotFound::class.java) { ServiceKey.resolve(app, ServiceProvider<ServiceBridge> { null }) }
        assertThrows(ServiceError.Creation.Failed::class.java) { ServiceKey.resolve(app, ServiceProvider<ServiceBridge> { error("down") }) }
    }
}
