/*
 * Sends commands to a server over HTTP, opening a new connection for each request, or passes the
 * request bytes to a simulator object loaded by reflection that writes back a response. Each
 * request is a header string from the string table, a one-character type, a one-byte session-id
 * length and the session id, followed by the body, which is compressed, encrypted, both or neither
 * according to the compressed and encrypted flags. setSession(true) gets the session id and sets
 * those flags from the login answer. setParameters fills the fields that run() and callAndWait()
 * send. Each answer starts with three header bytes, and readResponse uses them to choose
 * decompression, decryption and streaming into the caller's output stream.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.Key;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class JEHttpClient implements Runnable {

	// The URL of the server to connect to
	private String url;
	// The command that should be executed by the server
	private String command = "";
	// The payload that should be sent to the server
	private String payload;
	// Target stream for streamed responses
	private OutputStream outputStream;
	// Stream of the last response
	private InputStream inputStream;
	// The URL of the connection
	private URL connectionUrl = null;
	// The callback interface (if needed)
	private JECallBack callback;
	// The session id (if login succeeded)
	private String sessionId = null;
	// Simulates a web connection
	private boolean simulate = false;
	/**
	 * Set by setSimulateParams. The method is invoked with the request as a ByteArrayInputStream
	 * and a ByteArrayOutputStream that receives the response.
	 */
	private Object simulator = null;
	private Method simulateMethod;
	// Should we transmit compressed ?
	private boolean compressed = true;
	// Should we transmit encrypted ?
	private boolean encrypted = false;
	// Is the response compressed ?
	private boolean responseCompressed = false;
	// Is the response encrypted ?
	private boolean responseEncrypted = false;
	// Should we start polling a stream ?
	private boolean streaming = false;
	// Ciphers for Encryption
	private Cipher encryptCipher = null;
	/**
	 * Both ciphers share secretKey and are built together in setEncryption, or cleared together
	 * there.
	 */
	private Cipher decryptCipher = null;
	private Key secretKey = null;


	public JEHttpClient() {
		new StringBuffer();
	}

	public void setURL(String url) {
		this.url = url;
	}
	
	public void setSimulate(boolean simulate) {
		this.simulate = simulate;
	}

	/**
	 * Loads the class by name and creates it through its no-argument constructor. It then looks up
	 * two declared methods by string-table names: the stream-pair method is kept for
	 * sendRequestTyped, and the two-string method is invoked right away with type and jarFile. Any
	 * failure is printed, and the fields keep whatever was assigned before it.
	 */
	public void setSimulateParams(String className, String type, String jarFile) {
		Class simulateClass = null;

		try {
			simulateClass = Class.forName(className);
			simulator = simulateClass.newInstance();
			simulateMethod = simulateClass.getDeclaredMethod(StringTable.getString(15911), new Class[] {
					ByteArrayInputStream.class, ByteArrayOutputStream.class });
			
			Method setSimulateTypeMethod = simulateClass.getDeclaredMethod(StringTable.getString(15918), new Class[] {
					String.class, String.class });
			setSimulateTypeMethod.invoke(simulator, new Object[] {type, jarFile});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Until connectionUrl is set, this builds a fresh URL from url on each call. sendRequestTyped
	 * stores the result in connectionUrl, so setURL has no effect after the first real request. A
	 * malformed url is printed and null is returned, and openConnection then fails inside
	 * sendRequestTyped's catch.
	 */
	public URL getURL() {
		if (connectionUrl == null) {
			try {
				return new URL(url);
			} catch ( MalformedURLException mue) {
				mue.printStackTrace();
			}
		}

		return connectionUrl;
	}

	public synchronized void setParameters(JECallBack callback, String command, String payload) {
		setParameters(callback, command, payload, null);
	}	

	/**
	 * A null outputStream makes executeCommand send one plain request, while a non-null one
	 * selects the streamed path.
	 */
	public synchronized void setParameters(JECallBack callback, String command, String payload, OutputStream outputStream) {
		this.callback = callback;
		this.command = command;
		this.payload = payload;
		this.outputStream = outputStream;
	}

	/**
	 * Both ciphers use the same string-table entry as transformation and key algorithm. The key is
	 * the secret's bytes in the platform charset, so its length must suit that algorithm. On
	 * failure this prints the error and returns false without setting this.encrypted.
	 */
	private synchronized boolean setEncryption(boolean encrypted, String secret) {
		if (encrypted) {
			try {
				encryptCipher = Cipher.getInstance(StringTable.getString(15907));
				secretKey = new SecretKeySpec(secret.getBytes(), StringTable.getString(15907));
				encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
				decryptCipher = Cipher.getInstance(StringTable.getString(15907));
				decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
				this.encrypted = true;
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		else {
			this.encrypted = false;
			encryptCipher = null;
			decryptCipher = null;
		}
		return true;
	}
	
	/**
	 * Any non-null answer counts as alive. That includes the fallback string readResponse returns
	 * when decoding fails.
	 */
	public synchronized boolean isAlive() {
		try {
			// A failed request gives no answer.
			return sendCommand(StringTable.getString(15899), sessionId) != null;
		}
		catch (Exception e) {
            System.out.println(StringTable.getString(15828) + e);
			return false;
		}
	}
	
	public synchronized boolean setSession(boolean login) {

		String response;
		
		// For logout with no session, nothing is sent. Otherwise sessionId is cleared even if the
		// server did not answer, because sendRequestTyped reports failure as null instead of
		// throwing.
		if (!login) {
			if (sessionId == null) {return true;}
			try {
				sendCommand(StringTable.getString(15844), sessionId);
			}
			catch (Exception e) {
                System.out.println(StringTable.getString(15828) + e);
				return false;
			}
			sessionId = null;
			return true;
		}

		StringBuffer commandString = new StringBuffer();
		commandString.append(StringTable.getString(15749));
		commandString.append(StringTable.getString(15764));
		commandString.append(StringTable.getString(15857));
		commandString.append(StringTable.getString(376));
		commandString.append(StringTable.getString(15732));		
		// The login body holds no session id and is sent with encrypt false, so at most it is
		// compressed, using the current compressed flag, which starts as true.
		response = sendRequest(commandString.toString().getBytes(), false);
		try {
			sessionId = JESimpleParser.getXMLSubString(response, StringTable.getString(15869));
			String encrypt = JESimpleParser.getXMLElementAttribute(response, StringTable.getString(15869),
                                                                   StringTable.getString(15884));
			// An absent or empty encryption attribute leaves the earlier encryption settings as
			// they are.
			if (encrypt != null && encrypt.length() > 0 ) {
				if (encrypt.toLowerCase().equals(StringTable.getString(1119))) {				
					encrypted = true;
					// The key is the last 16 characters of the session id. An id shorter than 16
					// makes substring throw, and the catch below then returns false.
					setEncryption(encrypted, sessionId.substring(sessionId.length()-16));
				}
				else {
					encrypted = false;
					setEncryption(encrypted, null);					
				}
			}
			String compress = JESimpleParser.getXMLElementAttribute(response, StringTable.getString(15869),
                                                                    StringTable.getString(15890));
			// Unlike encryption, compression resets to false when its attribute is absent.
			compressed = false;
			if (compress != null && compress.length() > 0 ) {
				if (compress.toLowerCase().equals(StringTable.getString(1119))) {				
					compressed = true;
				}
				else {
					compressed = false;
				}
			}
		}
		catch (Exception e) {
            System.out.println(StringTable.getString(15828) + e);
			return false;
		}
		return true;
	}

	/**
	 * Meant to run on another thread. It hands the command result, or null on failure, to the
	 * callback. Being synchronized, it holds this client for the whole request, including any
	 * stream polling.
	 */
	public synchronized void run() {

		try {
			callback.callBackInvoke(executeCommand(sessionId, command, payload, outputStream));
		}
		catch (Exception e) {
            System.out.println(StringTable.getString(15828) + e);
		}
	}

	/**
	 * Same request as run, but on the calling thread and returning the result directly.
	 */
	public synchronized String callAndWait() {
		return (executeCommand(sessionId, command, payload, outputStream));
	}
	
	/**
	 * Sends a one-byte zero body with type 'r' again and again. readResponse sets streaming from
	 * each reply: an 'r' header writes one chunk and keeps polling, 'x' closes the target stream
	 * and stops, and any other header stops.
	 */
	private synchronized void pollStream() {
		
		byte[] bytes = new byte[1];
		bytes[0] = 0;
		streaming = true;
		while (streaming) {
			// A failed request gives no answer and ends the stream, which its error left open.
			if (sendRequestTyped(bytes, true, 'r') == null) {
				streaming = false;
			}
		}
		System.gc();
	}
	
	/**
	 * The upload sits between an opening and a closing command that both carry command as a
	 * parameter value. Each read becomes one 'f' request of at most 102400 bytes, so 250000 bytes
	 * read in full buffers go as 102400, 102400 and 45200. Chunk replies are ignored, and the
	 * closing command's answer is returned. The input is closed only when no IOException escapes.
	 */
	public synchronized String sendAttachment(String command, InputStream inputStream) throws IOException {
		String returnValue = sendCommandWithParams(StringTable.getString(15789), sessionId, StringTable.getString(15805), command);
		byte[] buf = new byte[1024 * 100];
		int len;
		ByteBuffer byteBuffer = null;
		while ((len = inputStream.read(buf)) != -1) {
			// The chunk is copied to exactly len bytes, so the last, shorter chunk carries no
			// stale bytes from the buffer.
			byteBuffer = ByteBuffer.allocate(len);	
			byteBuffer.put(buf, 0, len);
			sendRequestTyped(byteBuffer.array(), true, 'f');
		}
		returnValue = sendCommandWithParams(StringTable.getString(15814), sessionId, StringTable.getString(15805), command);
		inputStream.close();
		return returnValue;
	}
	
	/**
	 * Same framing as the stream version, but the whole buffer goes as a single 'f' request.
	 */
	public synchronized String sendAttachment(String command, ByteArrayOutputStream byteArrayStream) {
		String returnValue = sendCommandWithParams(StringTable.getString(15789), sessionId, StringTable.getString(15805), command);
		sendRequestTyped(byteArrayStream.toByteArray(), true, 'f');
		returnValue = sendCommandWithParams(StringTable.getString(15814), sessionId, StringTable.getString(15805), command);
		return returnValue;
	}

	/**
	 * A null sessionId is appended as the text "null", because that is how StringBuffer appends a
	 * null String.
	 */
	private String sendCommand(String command, String sessionId) {
		StringBuffer commandString = new StringBuffer();
		commandString.append(StringTable.getString(15749));
		commandString.append(StringTable.getString(15764));
		commandString.append(command);
		commandString.append(StringTable.getString(15774));
		commandString.append(sessionId);
		commandString.append(StringTable.getString(376));
		commandString.append(StringTable.getString(15732));
		return (sendRequest(commandString.toString().getBytes(), true));
	}	
	/**
	 * Adds one id/value pair to the command framing. value is inserted exactly as given.
	 */
	private String sendCommandWithParams(String command, String sessionId, String id, String value) {
		StringBuffer commandString = new StringBuffer();
		commandString.append(StringTable.getString(15749));
		commandString.append(StringTable.getString(15764));
		commandString.append(command);
		commandString.append(StringTable.getString(15774));
		commandString.append(sessionId);
		commandString.append(StringTable.getString(15786) + id + StringTable.getString(389));
		commandString.append(value);
		commandString.append(StringTable.getString(294));
		commandString.append(StringTable.getString(15732));
		return (sendRequest(commandString.toString().getBytes(), true));
	}	

	/**
	 * this.outputStream is overwritten because readResponse writes stream chunks to that field. In
	 * streamed mode, the 'q' request's answer is returned only after pollStream has pulled every
	 * chunk.
	 */
	private String executeCommand(String sessionId, String command, String payload, OutputStream outputStream) {
		
		this.outputStream = outputStream;
		StringBuffer commandString = new StringBuffer();
		commandString.append(StringTable.getString(15655));
		commandString.append(sessionId);
		commandString.append(StringTable.getString(15697));
		commandString.append(command);
		if (outputStream != null) {
			commandString.append(StringTable.getString(15709));
		}
		commandString.append(StringTable.getString(376));
		commandString.append(payload);
		commandString.append(StringTable.getString(15732));
		if (outputStream != null) {
			String result = sendRequestTyped(commandString.toString().getBytes(), true, 'q');
			pollStream();
			return result;
		}
		return (sendRequest(commandString.toString().getBytes(), true));
	}
	
	/**
	 * Three header bytes decide how the answer is read: the first is 'c' for compressed, the
	 * second 'y' for encrypted, and the third 'x' for end of stream or 'r' for a stream chunk; any
	 * other third byte means a normal answer. For example, "cyr" is a compressed, encrypted chunk.
	 * The flags are reset first, so an earlier answer cannot leak into this one.
	 */
	private String readResponse(InputStream inputStream) throws IOException {

		responseCompressed = false;
		responseEncrypted = false;
		streaming = false;

		byte[] header = new byte[3];
		inputStream.read(header);
		String header_string = new String(header);
		if (header_string.charAt(0) == 'c') {
			responseCompressed = true;
		}
		if (header_string.charAt(1) == 'y') {
			responseEncrypted = true;
		}
		
		if ( header_string.charAt(2) == 'x') {
			streaming = false;
			// If outputStream is null, this throws, and sendRequestTyped turns that into null.
			outputStream.close();
			return "";
		}
		if ( header_string.charAt(2) == 'r') {
			streaming = true;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
			byte[] bytes = new byte[4096];
			int len;
			try {
				// The chunk is read to the end and decoded as a whole. Decryption runs before
				// decompression, the reverse of compressAndEncrypt.
				while ((len = inputStream.read(bytes, 0, bytes.length)) > 0) {
					byteArrayOutputStream.write(bytes, 0, len);
				}
				byteArrayOutputStream.close();
				
				if (!responseCompressed && !responseEncrypted) {
					outputStream.write(byteArrayOutputStream.toByteArray());
				}
				if (!responseCompressed && responseEncrypted) {
					outputStream.write(decrypt(byteArrayOutputStream.toByteArray(), decryptCipher));
				}
				if (responseCompressed && !responseEncrypted) {
					outputStream.write(decompress(byteArrayOutputStream.toByteArray()));
				}
				if (responseCompressed && responseEncrypted) {
					outputStream.write(decompress(decrypt(byteArrayOutputStream.toByteArray(), decryptCipher)));
				}
				return "";
			} catch (Exception e) {
                System.out.println(StringTable.getString(15528) + e);
				return null;
			}
		}
		else {
			try {
				if (!responseCompressed && !responseEncrypted) {
					return readString(inputStream);
				}
				if (!responseCompressed && responseEncrypted) {
					return readDecryptedString(inputStream, decryptCipher);
				}
				if (responseCompressed && !responseEncrypted) {
					// With a null cipher, readDecrypted only inflates, unless the request-side
					// compressed and encrypted flags are both off, in which case it returns the
					// bytes as read.
					return new String(readDecrypted(inputStream, null));
				}
				if (responseCompressed && responseEncrypted) {
					return new String(readDecrypted(inputStream, decryptCipher));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Reached on any exception. It returns a fixed string rather than null, so callers
			// still get a non-null answer.
			return (StringTable.getString(15558));
		}
	}
	
	private String sendRequest(byte[] bytes, boolean encrypt) {
		return (sendRequestTyped(bytes, encrypt, ' '));
	}
	
	/**
	 * type is ' ' for plain requests, 'q' to start a stream, 'r' to poll it and 'f' for attachment
	 * data.
	 */
	private String sendRequestTyped(byte[] bytes, boolean encrypt, char type) {

		try {
			// Open the connection (a new one for each request)
			HttpURLConnection conn = null;
			OutputStream outputStream;
			// The id length goes in one byte, and the id bytes follow only when that byte is
			// positive.
			byte sessionLength = 0;
			if (sessionId != null) {
				sessionLength = (byte) sessionId.length();
			}

			// Each real request gets a new HttpURLConnection with output enabled, a request method
			// and one request property, all taken from the string table.
			if (!simulate) {
				this.connectionUrl = getURL();
				conn = (HttpURLConnection) connectionUrl.openConnection();
				conn.setRequestMethod(StringTable.getString(15448));
				conn.setRequestProperty(StringTable.getString(15453), StringTable.getString(15466));
				conn.setDoOutput(true);
				conn.connect();
				outputStream = conn.getOutputStream();
			}
			else {
				outputStream = new ByteArrayOutputStream();
			}

			// With encrypt false, only the compressed or plain headers are used, so such a request
			// is never encrypted whatever the encrypted flag says.
			if (encrypt) {
				if (compressed && encrypted) {
					outputStream.write(StringTable.getString(15477).getBytes());
					// write(int) sends only the low eight bits of the char.
					outputStream.write(type);
					outputStream.write(sessionLength);
					if (sessionLength > 0) {
						outputStream.write(sessionId.getBytes());
					}
					outputStream.write(compressAndEncrypt(bytes, encryptCipher));
				} 
				else if (compressed && !encrypted) {
					outputStream.write(StringTable.getString(15480).getBytes());
					outputStream.write(type);
					outputStream.write(sessionLength);
					if (sessionLength > 0) {
						outputStream.write(sessionId.getBytes());
					}
					outputStream.write(compress(bytes));
				}
				else if (!compressed && encrypted) {
					outputStream.write(StringTable.getString(15483).getBytes());
					outputStream.write(type);
					outputStream.write(sessionLength);
					if (sessionLength > 0) {
						outputStream.write(sessionId.getBytes());
					}
					outputStream.write(encrypt(bytes, encryptCipher));
				}
				else {
					outputStream.write(StringTable.getString(15486).getBytes());
					outputStream.write(type);
					outputStream.write(sessionLength);
					if (sessionLength > 0) {
						outputStream.write(sessionId.getBytes());
					}
					outputStream.write(bytes);
				}
			}
			else {
				if (compressed) {
					outputStream.write(StringTable.getString(15480).getBytes());
					outputStream.write(type);
					outputStream.write(sessionLength);
					if (sessionLength > 0) {
						outputStream.write(sessionId.getBytes());
					}
					outputStream.write(compress(bytes));
				}
				else {
					outputStream.write(StringTable.getString(15486).getBytes());
					outputStream.write(type);
					outputStream.write(sessionLength);
					if (sessionLength > 0) {
						outputStream.write(sessionId.getBytes());
					}
					outputStream.write(bytes);
				}			
			}
			
			// The request body is flushed and closed before the response stream is fetched.
			if (!simulate) {
				outputStream.flush();
				outputStream.close();
				conn.getContentLength();
				inputStream = conn.getInputStream();
			}
			else {
				// The simulator reads the request bytes and fills a buffer that is replayed as
				// inputStream, so readResponse works the same way in both modes.
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				this.simulateMethod.invoke(simulator, new Object[] {
						new ByteArrayInputStream(((ByteArrayOutputStream) outputStream).toByteArray()),
						byteArrayOutputStream});
				inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
			}
			// Read the response
			return (readResponse(inputStream));
		}
		catch (Exception e) {
            // Every failure, including I/O and reflection errors, ends here as null, the signal
            // that isAlive and pollStream test for.
            System.out.println(StringTable.getString(15489) + e);
			return (null);
		}

	}

	/**
	 * Deflates at level 2 in 1024-byte steps until the Deflater reports finished. The whole
	 * compressed result is then encrypted in one pass when cipher is non-null.
	 */
	private byte[] compressAndEncrypt(byte[] data, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
		int result;
		Deflater compressor = new Deflater();
		compressor.setLevel(2);
		compressor.setInput(data);
		compressor.finish();

		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);

		// Compress the data
		byte[] buf = new byte[1024];
		while (!compressor.finished()) {
			result = compressor.deflate(buf);
			bos.write(buf, 0, result);
		}

		try {
			bos.close();
		} catch (IOException e) {
		}

		
		
		// Get the compressed data
		if (cipher == null) {
			return bos.toByteArray();
		}
		else {
			return encrypt(bos.toByteArray(), cipher);
		}
	}
	
	/**
	 * Reads to end of stream and closes it. It then chooses the decoding from the request-side
	 * flags and the cipher argument.
	 */
	private byte[] readDecrypted (InputStream in, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(40960);
		while (true) {
			byte[] bytes = new byte[4096];
			int len;
			if ((len = in.read(bytes)) < 0) {break;}
			byteArrayOutputStream.write(bytes, 0, len);
		}
		in.close();
		if (!compressed && !encrypted) {
			return (byteArrayOutputStream.toByteArray());
		}
		if (cipher == null ) {
			return (decompress(byteArrayOutputStream.toByteArray()));
		}
		return (decompress(decrypt(byteArrayOutputStream.toByteArray(), cipher)));
	}

	/**
	 * Same deflate loop as compressAndEncrypt, without encryption.
	 */
	private static byte[] compress(byte[] data) {
		int result;
		Deflater compressor = new Deflater();
		compressor.setLevel(2);
		compressor.setInput(data);
		compressor.finish();

		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);

		// Compress the data
		byte[] buf = new byte[1024];
		while (!compressor.finished()) {
			result = compressor.deflate(buf);
			bos.write(buf, 0, result);
		}

		try {
			bos.close();
		} catch (IOException e) {
		}

		// Get the compressed data
		return bos.toByteArray();
	}

	/**
	 * If data is not valid deflate input, or is cut short, the input array is returned unchanged.
	 * So plain bytes passed in come back as they are, and callers cannot tell that nothing was
	 * inflated.
	 */
	private static byte[] decompress(byte[] data) {

		int result;
		Inflater decompressor = new Inflater();

		decompressor.setInput(data);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);

		byte[] buf = new byte[1024];

		// Decompress the data
		while (!decompressor.finished()) {
			try {
				result = decompressor.inflate(buf);
				// Truncated data leaves the inflater waiting for input that never comes.
				if (result == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
					throw new DataFormatException();
				}
				bos.write(buf, 0, result);
			} catch (DataFormatException e) {
				try {
					bos.close();
				} catch (IOException eio) {
					eio.printStackTrace();
				}
				return data;
			}
		}
		try {
			bos.close();
		} catch (IOException e) {
		}

		// Get the uncompressed data
		return bos.toByteArray();
	}	
	
	/**
	 * Reads to end of stream, decrypts it with one doFinal and decodes the result with the
	 * platform charset.
	 */
	private synchronized String readDecryptedString(InputStream in, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
		while (true) {
			byte[] bytes = new byte[4096];
			int len;
			if ((len = in.read(bytes)) < 0) {break;}
			byteArrayOutputStream.write(bytes, 0, len);
		}
		in.close();
		return (new String(decrypt(byteArrayOutputStream.toByteArray(), cipher)));
	}	
	
	/**
	 * doFinal resets the cipher to its initialized state, so the same cipher object can decrypt
	 * the next message.
	 */
	private synchronized byte[] decrypt(byte[] toDecrypt, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
		return(cipher.doFinal(toDecrypt));
	}
	
	private synchronized byte[] encrypt(byte[] toEncrypt, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException {
		return(cipher.doFinal(toEncrypt));
	}
	
	/**
	 * Reads until read returns zero or end of stream and decodes with the platform charset. Any
	 * error is printed and returns null.
	 */
	private static String readString(InputStream in) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
		byte[] bytes = new byte[4096];
		int len;
		try {
			while ((len = in.read(bytes, 0, bytes.length)) > 0) {
				byteArrayOutputStream.write(bytes, 0, len);
			}
			byteArrayOutputStream.close();
			return byteArrayOutputStream.toString();
		} catch (Exception e) {
            System.out.println(StringTable.getString(15418) + e);
			return null;
		}
	}	
	
	/**
	 * Null before login and after logout.
	 */
	public String getSessionId() {
		return sessionId;
	}	
	
}
