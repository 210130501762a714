/*
 * Splits the stream into upload replies framed as total size, JSON length, JSON text and body, and
 * turns each one into an UploadResponse.
 */
package com.netease.eplay.protocol;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.messages.UploadResponse;

/**
 * 解码传输的资源包
 * 
 */
public class ResourceDecoder extends org.apache.mina.filter.codec.CumulativeProtocolDecoder {

	@Override
	public void dispose(IoSession session) { // 显式接口调用
		EplayLog.info(EplayLog.MODULE_NET_IO, "Network disposed");
	}

	@Override
	protected boolean doDecode(IoSession session, org.apache.mina.core.buffer.IoBuffer buffer, ProtocolDecoderOutput out) {
        EplayLog.info(EplayLog.MODULE_INNER_OTHER, "#########start res decode#########");
        int remaining = buffer.remaining();
        if (remaining < 4 * 2) { // 小于基本包头大小
            return false;
        }
        // Both length fields are read before the completeness check, so the mark lets reset rewind
        // past them when the frame has not fully arrived.
        buffer.mark();
        // 读整个包的长度
        int size = buffer.getInt();
        // 读取json头长度
        int jsonSize = buffer.getInt();
        if (remaining < size) { // 等待所有数据到达
            buffer.reset();
            return false;
        } else if (size < jsonSize + 4*2) { // 数据长度不合法,丢弃
            if (size -4*2 > 0) {
                byte[] emptyBuf = new byte[size - 4*2]; 
                buffer.get(emptyBuf,0,size - 4*2); // 将数据读取完毕，缓冲空间以供后续数据使用
            }
            return true;
        }
        
        // 读取头部json串
        byte[] jsonBuf = new byte[jsonSize];
        buffer.get(jsonBuf, 0, jsonSize);
        String jsonString = new String(jsonBuf);
        EplayLog.info(EplayLog.MODULE_INNER_OTHER, "#############" + jsonString + "############");
		
		// The body is what is left after both length fields and the JSON, so size 108 and jsonSize
		// 60 leave 40 bytes.
		byte[] bodyBuf = new byte[size - jsonSize - 4*2]; // 包体数据
        if (size - jsonSize - 4*2 > 0) {
            buffer.get(bodyBuf, 0, size - jsonSize - 4*2);
        }
        
        // 解析回复
		UploadResponse response = UploadResponse.parse(jsonString, bodyBuf);
		// A null parse drops the frame, whose bytes are already consumed.
		if (response != null) {
			out.write(response);
		}
		return true;
	}
}
