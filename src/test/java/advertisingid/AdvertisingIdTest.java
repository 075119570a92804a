package advertisingid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {
    @Test
    public void readsTheIdAndFlagAndChangesTheFlag() throws Exception {
        // asInterface wraps this service in AdvertisingIdProxy, so each call below goes through a
        // parcel.
        AdvertisingIdInterface service = AdvertisingIdStub.asInterface(new AdvertisingIdService("id-42"));
        assertTrue(service instanceof AdvertisingIdProxy);
        assertEquals("id-42", service.getId());
        assertFalse(service.isLimitAdTracking());
        // The setter must return true, and the flag must then read back as changed.
        assertTrue(service.setLimitAdTracking(true));
        assertTrue(service.isLimitAdTracking());
        service.setLimitAdTracking(false);
        assertFalse(service.isLimitAdTracking());
    }

    @Test
    public void localServiceIsUsedDirectly() {
        // An object that is itself a stub comes back from asInterface unchanged, with no proxy
        // around it.
        AdvertisingIdStub local = new AdvertisingIdStub() {
            public String getId() { return "local"; }
            public boolean isLimitAdTracking() { return false; }
            public boolean setLimitAdTracking(boolean limitAdTracking) { return true; }
        };
        assertSame(local, AdvertisingIdStub.asInterface(local));
    }

    @Test
    public void requestWithAnotherTokenIsRefused() throws Exception {
        IdServiceBase other = new IdServiceBase(new AdvertisingIdService("id-42"), "other.Service");
        try {
            // Code 1 sent with a request carrying another token must be refused with
            // SecurityException.
            other.transactAndRead(1, other.obtainRequest());
            fail("a request with another token was answered");
        } catch (SecurityException expected) {
        }
    }
}
