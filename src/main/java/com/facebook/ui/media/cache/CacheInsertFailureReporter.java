/*
 * When an I/O failure inserting into the cache is not a network error and the injected flag is on,
 * writes a diagnostic text with the exception to the debug log. The text holds a header, the
 * contents of /proc/mounts, a create-and-delete test next to the cache directory, and a count of
 * that directory's files by extension. Each helper prints into one PrintWriter over a
 * StringWriter, so their output appears in call order.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.util.TriState;
import com.facebook.debug.log.DebugLog;
import com.facebook.debug.log.LogReporter;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.inject.Provider;
import javax.net.ssl.SSLException;

class CacheInsertFailureReporter
{
    private static final LogReporter logger = new LogReporter();
    private static Class<?> clazz = CacheInsertFailureReporter.class;
    private final Provider<TriState> flagProvider;
    private final File cacheDirectory;

    public CacheInsertFailureReporter(Provider<TriState> provider, File file)
    {
        super();
        flagProvider = provider;
        cacheDirectory = file;
    }

    private static String getExtension(File file)
    {
    	if(file == null){
    		throw new NullPointerException();
    	}
        String s = "";
        String name = file.getName();
        int i = name.lastIndexOf('.');
        // The dot must be neither first nor last: "a.JPG" gives "jpg", while ".nomedia", "file."
        // and a name with no dot give "". Lowercasing uses the default locale.
        if(i > 0 && i < name.length() - 1)
        {
            s = name.substring(i + 1).toLowerCase();
        }
        return s;
    }

    private static void dumpMounts(PrintWriter printwriter)
    {
    	if(printwriter == null){
    		throw new NullPointerException();
    	}
        IOException ioexception;
        try
        {
            printwriter.print("mount: ");
            // "mount: " is printed before the read, so on failure the exception text follows it on
            // the same line.
            printwriter.println(Files.toString(new File("/proc/mounts"), Charset.defaultCharset()));
            return;
        }
        catch(IOException readException)
        {
            ioexception = readException;
        }
        printwriter.println(ioexception.toString());
    }

    private static void checkWritable(PrintWriter printwriter, File file)
    {
    	if(printwriter == null){
    		throw new NullPointerException();
    	}
    	if(file == null){
    		throw new NullPointerException();
    	}
        // The test file sits in the cache directory's parent, not inside it: for /data/cache/img
        // it is /data/cache/test. A null parent makes it a relative path named test.
        File testFile = new File(file.getParent(), "test");
        try
        {
            Files.write(new byte[0], testFile);
            Object createdArgs[] = new Object[1];
            createdArgs[0] = testFile.getAbsolutePath();
            printwriter.println(String.format("Successfully created file: %s", createdArgs));
        }
        catch(IOException ioexception)
        {
            printwriter.println((new StringBuilder()).append("Error creating file:").append(ioexception.toString()).toString());
        }
        finally
        {
            // Runs even when the write failed; delete then returns false if no file was created,
            // and the unable-to-delete line follows the error line.
            if(!testFile.delete())
            {
                Object unableArgs[] = new Object[1];
                unableArgs[0] = testFile.getAbsolutePath();
                printwriter.println(String.format("Unable to delete file: %s", unableArgs));
            } else
            {
                Object deletedArgs[] = new Object[1];
                deletedArgs[0] = testFile.getAbsolutePath();
                printwriter.println(String.format("Successfully deleted file: %s", deletedArgs));
            }
        }
    }

    private boolean isEnabled()
    {
        // A null provider counts as disabled; otherwise the result is the flag's asBoolean called
        // with false.
        return flagProvider != null && ((TriState)flagProvider.get()).asBoolean(false);
    }

    private String buildDiagnostics()
    {
        StringWriter stringwriter = new StringWriter();
        PrintWriter printwriter = new PrintWriter(stringwriter);
        printwriter.println("Failed inserting a file into the cache.");
        dumpMounts(printwriter);
        // The mount dump always runs, but both directory helpers throw on null, so they are
        // skipped here.
        if(cacheDirectory == null)
        {
            printwriter.println("Skipping any directory operations because mDirectory is null");
        } else
        {
            checkWritable(printwriter, cacheDirectory);
            dumpFileTypeCounts(printwriter, cacheDirectory);
        }
        return stringwriter.toString();
    }

    private static void dumpFileTypeCounts(PrintWriter printwriter, File file)
    {
    	if(printwriter == null){
    		throw new NullPointerException();
    	}
    	if(file == null){
    		throw new NullPointerException();
    	}
        Multiset<String> extensionCounts = HashMultiset.create();
        File files[] = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and both
        // cases are reported as not a directory.
        if(files == null)
        {
            Object args[] = new Object[1];
            args[0] = file.getAbsolutePath();
            printwriter.println(String.format("'%s' was not a directory", args));
        } else
        {
            printwriter.println((new StringBuilder()).append("count of cache files:").append(files.length).toString());
            for(File child : files)
            {
                String s = getExtension(child);
                extensionCounts.add(s);
            }

            String extension;
            // The loop body assigns extension and the update clause then prints it, so each
            // distinct extension gets one line, with "" for files that have none; HashMultiset
            // fixes no order.
            for(Iterator<String> iterator = extensionCounts.elementSet().iterator(); iterator.hasNext(); printwriter.println(String.format("File type '%s' had %s files", new Object[] {
                extension, extensionCounts.count(extension)
            })))
            {
                extension = (String)iterator.next();
            }

        }
    }

    private static boolean isNetworkError(IOException ioexception)
    {
        // SocketTimeoutException is not a SocketException subclass, so it needs its own test.
        return (ioexception instanceof SocketException) || (ioexception instanceof SSLException) || (ioexception instanceof SocketTimeoutException);
    }

    public final boolean reportInsertFailure(IOException ioexception)
    {
        // Returns false without building any diagnostics; true means the text was logged.
        if(!isEnabled() || isNetworkError(ioexception))
        {
            return false;
        } else
        {
            DebugLog.error(logger, clazz, buildDiagnostics(), ioexception);
            return true;
        }
    }
}
