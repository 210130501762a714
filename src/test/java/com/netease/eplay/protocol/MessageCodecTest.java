/*
 * Runs the gateway codec both ways on a MINA ProtocolCodecSession whose "ATTRIB2" attribute holds
 * the channel key. MessageEncoder turns a request into a frame with a 12-byte header of three ints
 * and an RC4-encrypted body. MessageDecoder turns such a frame back into a typed reply, but only
 * once the whole frame is present.
 */
package com.netease.eplay.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.UserInfoResponse;
import com.netease.eplay.network.UserInfoRequest;
import com.netease.eplay.util.CryptoUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The gateway frame (length, type, sequence, payload) and its RC4 channel, both ways. */
@RunWith(RobolectricTestRunner.class)
public class MessageCodecTest {
    private static final String CHANNEL = "channel-key";

    @Test
    public void requestIsFramedAndEncryptedWithTheChannelKey() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        session.setAttribute("ATTRIB2", CHANNEL);
        UserInfoRequest request = new UserInfoRequest(42);

        new MessageEncoder().encode(session, request, session.getEncoderOutput());

        IoBuffer frame = (IoBuffer) session.getEncoderOutputQueue().poll();
        // Sized before any header int is read, so remaining still counts the 12 header bytes.
        byte[] body = new byte[frame.remaining() - 12];
        // remaining is evaluated before getInt, so the length field must equal the whole frame,
        // header included.
        assertEquals(frame.remaining(), frame.getInt());
        assertEquals(18, frame.getInt());
        assertEquals(request.getSequenceId(), frame.getInt());
        frame.get(body);
        assertFalse(Arrays.equals(request.getPayload().getBytes(), body));
        assertEquals(request.getPayload(), new String(CryptoUtil.rc4Decrypt(CHANNEL, body)));
    }

    @Test
    public void replyIsDecodedOnlyOnceWhole() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        session.setAttribute("ATTRIB2", CHANNEL);
        byte[] body = CryptoUtil.rc4Encrypt(CHANNEL, "{\"Ret\":0,\"UID\":42,\"Name\":\"Ann\"}".getBytes());
        IoBuffer frame = IoBuffer.allocate(12 + body.length);
        frame.putInt(12 + body.length).putInt(18).putInt(7).put(body).flip();
        MessageDecoder decoder = new MessageDecoder();

        // The JSON is 31 bytes and RC4 keeps the length, so the frame is 43 bytes; its first 20
        // hold the header and only part of the body.
        IoBuffer head = IoBuffer.wrap(frame.array(), 0, 20);
        assertFalse(decoder.doDecode(session, head, session.getDecoderOutput()));
        // Returning false with the position still at 0 leaves the partial frame unread for a later
        // call.
        assertEquals(0, head.position());

        // Given the full 43 bytes, the same decoder now yields one reply to the output queue.
        assertTrue(decoder.doDecode(session, frame, session.getDecoderOutput()));
        Message2 reply = (Message2) session.getDecoderOutputQueue().poll();
        assertEquals(18, reply.getType());
        assertFalse(reply.isError());
        assertEquals(42, ((UserInfoResponse) reply).user.userId);
        assertEquals("Ann", ((UserInfoResponse) reply).user.nickname);
    }
}
