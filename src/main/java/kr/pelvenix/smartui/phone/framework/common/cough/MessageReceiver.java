/*
 * Thread that checks a selector every 50 ms, reads each ready socket channel, decodes the bytes as
 * US-ASCII and splits the text on "|". Only commands whose fields start "2","21" or "2","22" and
 * whose third field is "p" or "d" go to the Handler. sendMessage writes on the constructor's
 * channel from the caller's thread through a separate buffer. shutdown closes a channel, clears
 * the running flag and interrupts the thread so the loop stops.
 */
package kr.pelvenix.smartui.phone.framework.common.cough;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class MessageReceiver extends Thread
{
	/**
	 * Set true when run starts and false by shutdown; isRunning reports it.
	 */
	private boolean _IsRunning;
	private SocketChannel _SocketChannel;	
	private Selector _ReadSelector;
	private Handler _Handler = null;
	
	private CharsetDecoder _Decoder;
	
	/**
	 * Milliseconds slept after each write call.
	 */
	private static final long CHANNEL_WRITE_SLEEP = 10L;
		
	/**
	 * Each buffer holds 255 bytes, so one read takes at most 255 bytes and longer data comes in
	 * over several reads.
	 */
	private static final int BUFFER_SIZE = 255;
	
	// 서버에서 전송한 버퍼를 읽는데 사용 
	private ByteBuffer _ReadBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
	
	// 서버에 보내야 할 메시지를 추가한다.
	private ByteBuffer _WriteBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE);

	public MessageReceiver(SocketChannel socketChannel, Selector socketChannelReaderSelector, Handler handler)
	{
		this._SocketChannel = socketChannel;
		this._ReadSelector = socketChannelReaderSelector;
		this._IsRunning = false;
		_Handler = handler;
		
		// This decoder throws on bytes outside US-ASCII, and the IOException handler logs it.
		this._Decoder = Charset.forName("US-ASCII").newDecoder();
	}
	
	@Override 
	public void run()
	{
		this._IsRunning = true;
				
		while (this._IsRunning)
		{
			// 사용 가능한 데이터 추가를 위해 읽은 소켓을 검사한다. 
			readIncomingMessages();
			
			try
			{
				sleep(50);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
		}
	}
	
	public void shutdown(SocketChannel socketChannel) throws IOException
	{
		socketChannel.close();
		this._IsRunning = false;
		this.interrupt();
	}
		
	// 소켓 채널의 모든 채널을 읽는다. 읽은 소켓은 만든 버퍼에 추가한다. 
	private void readIncomingMessages()
	{
		try {
			// 연결 분석 
			this._ReadSelector.selectNow();
			
			Set<SelectionKey> readyKeys = this._ReadSelector.selectedKeys();
			Iterator<SelectionKey> i = readyKeys.iterator();
				
			while (i.hasNext())
			{
				SelectionKey key = i.next();
				// The key leaves the selected set here, so it is handled again only when the
				// selector reports it ready again.
				i.remove();
				
				SocketChannel channel = (SocketChannel)key.channel();
				
				// 버퍼 초기화 
				_ReadBuffer.clear();
				
				// 연결된 소켓 채널의 데이터를 읽는다.
				long nBytes = channel.read(_ReadBuffer);
				// -1 means end of stream: the receiver shuts itself down, which closes this
				// channel and ends the run loop after the current pass.
				if (nBytes == -1)
				{
					Log.d("Smart UI", "disconnected form server: end-of-stream");
					shutdown(channel);
				}
				else
				{
					// Every key registered with the selector must carry a StringBuffer attachment.
					// Because the buffer is emptied after each read, text never builds up across
					// reads.
					StringBuffer sbCommands = (StringBuffer)key.attachment();
					
					_ReadBuffer.flip();
					
					String commands = _Decoder.decode(_ReadBuffer).toString();
					sbCommands.append(commands);
					
					Log.d("Smart UI", sbCommands.toString());
					
					// For example, "2|21|p" splits into "2", "21" and "p".
					String[] commandList = sbCommands.toString().split("\\|");
					
					// 받은 문자열 비우기 
					sbCommands.setLength(0);
					
					_ReadBuffer.clear();
					
					// Fields 1 and 2 are read without length checks, so a command that is only "2"
					// throws ArrayIndexOutOfBoundsException, which the outer catch logs.
					if (commandList.length >= 1)
					{
						if (commandList[0].equals("2"))
						{
							// Codes "11" and "12" are dropped without a message.
							if (!commandList[1].equals("11") && !commandList[1].equals("12"))
							{
								// 좌표(x|y) 파지정보(p:파지,d:해제)
								if (commandList[1].equals("21"))
								{
									if (commandList[2].equals("p") || commandList[2].equals("d"))
									{
										// Tracing "2|21|p": the message has what 1, arg1 21 and
										// arg2 0, and its obj is the text decoded in this read,
										// not the split fields.
										Message msg = Message.obtain(_Handler, 1, 21, 0, commands);
										_Handler.sendMessage(msg);									
									}
									else
									{
										// return ends the whole pass, so any other keys left in
										// the iterator are not handled in this pass.
										return;
									}
								}
								else if (commandList[1].equals("22"))
								{
									if (commandList[2].equals("p") || commandList[2].equals("d"))
									{
										Message msg = Message.obtain(_Handler, 1, 22, 0, commands);
										_Handler.sendMessage(msg);									
									}
									else
									{
										return;
									}
								}							
							}
						}
					}					
				}
			}				
		}
		catch (IOException ioe) {
			Log.e("Smart UI", Arrays.toString(ioe.getStackTrace()) +"\n"+ ioe.getMessage());
		}
		catch (Exception e) {
			Log.e("Smart UI", Arrays.toString(e.getStackTrace()) +"\n"+ e.getMessage());
		}
	}
	
	/**
	 * Runs on the calling thread and shares nothing with the read path except the channel.
	 */
	public void sendMessage(String Msg)
	{	
		prepareWriteBuffer(Msg);
		write(this._SocketChannel, _WriteBuffer);
	}
	
	private void prepareWriteBuffer(String Msg)
	{
		_WriteBuffer.clear();
		
		// The encoded message must fit in 255 bytes, or put throws BufferOverflowException, which
		// sendMessage does not catch.
		_WriteBuffer.put(Msg.getBytes());
		_WriteBuffer.flip();
	}
		
	private void write(SocketChannel socketChannel, ByteBuffer writeBuffer)
	{
		long nBytesToWrite = 0;
		long nBytesWritten = 0;
		
		try
		{
			nBytesToWrite = writeBuffer.remaining();
			// Repeats until every byte is out. For example, 100 bytes written as 60 and then 40
			// leaves the loop after the second call.
			while (nBytesToWrite != nBytesWritten)
			{
				nBytesWritten += socketChannel.write(writeBuffer);
				try
				{
					Thread.sleep(CHANNEL_WRITE_SLEEP);
				}
				catch (InterruptedException e)
				{
					Log.e("Smart UI", Arrays.toString(e.getStackTrace()) +"\n"+ e.getMessage());
				}
			}
		}
		catch (ClosedChannelException cce)
		{
			Log.e("Smart UI", Arrays.toString(cce.getStackTrace()) +"\n"+ cce.getMessage());			
		}
		catch (Exception e) {
			Log.e("Smart UI", Arrays.toString(e.getStackTrace()) +"\n"+ e.getMessage());
		}
		
		// Moves the buffer position back to 0 and keeps the limit; the next prepareWriteBuffer
		// clears the buffer anyway.
		writeBuffer.rewind();
	}
	
	// 쓰레드 실행 상태값을 리턴 
	public boolean isRunning()
	{
		return _IsRunning;
	}
}
