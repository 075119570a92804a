package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceStubTest {
    static class Recorder extends ServiceStub {
        int code;

        Recorder() {
            super("test.Service");
        }

        @Override
        protected boolean onRequest(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            // Checked because a call can arrive without a reply parcel.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    static class Client extends ServiceProxy {
        Client(Recorder remote, String descriptor) {
            super(remote, descriptor);
        }
    }

    @Test
    public void userCodesReachOnRequestWithTheirToken() throws Exception {
        Recorder stub = new Recorder();
        Client client = new Client(stub, "test.Service");
        // Both the two-way and the one-way call must deliver their user code unchanged to
        // onRequest.
        client.transact(3, client.newRequestParcel());
        assertEquals(3, stub.code);
        client.transactOneway(5, client.newRequestParcel());
        assertEquals(5, stub.code);
    }

    @Test
    public void anotherTokenIsRefused() throws Exception {
        Recorder stub = new Recorder();
        Client client = new Client(stub, "other.Service");
        try {
            client.transact(3, client.newRequestParcel());
            fail("a request with another token reached onRequest");
        } catch (SecurityException expected) {
        }
        // A code still 0 shows that onRequest never ran for the refused token.
        assertEquals(0, stub.code);
    }
}
