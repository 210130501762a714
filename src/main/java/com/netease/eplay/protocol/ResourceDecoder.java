package com.netease.eplay.protocol;

import b.a.a.a.g.aa;
import b.a.a.b.b.s;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.messages.UploadResponse;

/**
 * 解码传输的资源包
 * 
 */
public class ResourceDecoder extends b.a.a.b.b.c_2 {

	@Override
	public void a(aa session) { // 显式接口调用
		EplayLog.info(3, "Network disposed");
	}

	@Override
	protected boolean a(aa session, b.a.a.a.a.k buffer, s out) {
        EplayLog.info(13, "#########start res decode#########");
        int remaining = buffer.r();
        if (remaining < 4 * 2) { // 小于基本包头大小
            return false;
        }
        buffer.k();
        // 读整个包的长度
        int size = buffer.B();
        // 读取json头长度
        int jsonSize = buffer.B();
        if (remaining < size) { // 等待所有数据到达
            buffer.m();
            return false;
        } else if (size < jsonSize + 4*2) { // 数据长度不合法,丢弃
            if (size -4*2 > 0) {
                byte[] emptyBuf = new byte[size - 4*2]; 
                buffer.a(emptyBuf,0,size - 4*2); // 将数据读取完毕，缓冲空间以供后续数据使用
            }
            return true;
        }
        
        // 读取头部json串
        byte[] jsonBuf = new byte[jsonSize];
        buffer.a(jsonBuf, 0, jsonSize);
        String jsonString = new String(jsonBuf);
        EplayLog.info(13, "#############" + jsonString + "############");
		
		byte[] bodyBuf = new byte[size - jsonSize - 4*2]; // 包体数据
        if (size - jsonSize - 4*2 > 0) {
            buffer.a(bodyBuf, 0, size - jsonSize - 4*2);
        }
        
        // 解析回复
		UploadResponse response = UploadResponse.parse(jsonString, bodyBuf);
		if (response != null) {
			out.a(response);
		}
		return true;
	}
}
