/*
 * Runs a shell command through bash -c, feeds it the given text on standard input and returns its
 * standard output. Standard error is collected on a second thread and logged only when the exit
 * code is nonzero. Failures reach the caller as ServerException: COMMAND_FAILED_CODE for a nonzero
 * exit, and COMMAND_ERROR_CODE for I/O errors or interruption.
 */
package net.elvivia.admin.runtime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandShell {
	public	static	final	Log		logger = LogFactory.getLog(CommandShell.class);

	public static String	execute(String	command,String	stdInput)
	throws ServerException {
		Process				backend			= null;
		String				callOutput	= null;
		int						exitCode		= 0;
		try	{
			String[] cmdArray = {"/bin/bash",	"-c",	command};
			backend	= Runtime.getRuntime().exec(cmdArray);

			OutputStream					stdInputStream				= backend.getOutputStream();
			PrintWriter						stdInputWriter				= new PrintWriter(stdInputStream);
			// Closing stdin signals end of input, so a command that reads until EOF can finish.
			stdInputWriter.print(stdInput);
			stdInputWriter.close();
			stdInputStream.close();

			// Stderr is read in a thread of its own while stdout is read here, so a process that
			// fills either pipe cannot block this call.
			final InputStream			errorStream		= backend.getErrorStream();
			final StringBuffer		errorBuff			= new StringBuffer();
			Thread								errorReader		= new Thread() {
				public void run() {
					try {
						errorBuff.append(readProcessStream(errorStream));
					} catch (IOException e) {
						logger.error("E-/A-Fehler beim Lesen der Fehlerausgabe", e);
					}
				}
			};
			errorReader.start();
			callOutput					= readProcessStream(backend.getInputStream());
			exitCode						= backend.waitFor();
			// Joining after waitFor makes sure errorBuff holds all of stderr before it is logged.
			errorReader.join();

			if (exitCode !=	0)	{
				logger.error("Fehlerausgabe bei der Ausführung des Kommandos " + command	+ "\n" + errorBuff);
				throw new ServerException(ErrorCode.COMMAND_FAILED_CODE);
			}
			return callOutput;
		} catch (IOException e) {
			logger.error("E-/A-Fehler bei der Ausführung des Kommandos " + command, e);
			throw new ServerException(ErrorCode.COMMAND_ERROR_CODE);
		} catch (InterruptedException e) {
			logger.error("Unterbrechung bei der Ausführung des Kommandos " + command, e);
			throw new ServerException(ErrorCode.COMMAND_ERROR_CODE);
		}
	}

	/**
	 * Reads line by line with the platform charset and ends every line with a newline. As a
	 * result, CRLF becomes LF, a last line without a newline gets one, and empty output gives an
	 * empty string.
	 */
	private	static	String readProcessStream(InputStream	stream)	throws IOException	{
		BufferedReader	reader	= new	BufferedReader(new InputStreamReader(stream));

		StringBuffer textBuff = new	StringBuffer();

		String textLine	= reader.readLine();
		while		(textLine	!= null)
		{
			textBuff.append(textLine);
			textBuff.append('\n');
			textLine	= reader.readLine();
		}
		reader.close();
		return textBuff.toString();
	}
}
