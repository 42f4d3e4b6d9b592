/*
 * Makes sure a PNG icon file named edsp-privacy.png exists in a given directory, writing it from
 * an embedded Base64 string when it is absent. Errors while decoding, opening, writing or closing
 * are caught and turned into a false result instead of being thrown. The caller therefore gets
 * either the file or null.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Result$Companion;

public final class PrivacyIconInjector {
    public static final PrivacyIconInjector INSTANCE = new PrivacyIconInjector();

    private PrivacyIconInjector() {}

    // Writes the bundled PNG icon to the given file; returns false if anything fails.
    private final boolean writePrivacyFileFromString(File file) {
        Object result;
        // The labelled blocks act like a Result. Leaving done sets result to TRUE, and leaving
        // failed wraps the caught Throwable in a ResultFailure.
        done: {
            Throwable error;
            failed: {
                byte[] bytes;
                FileOutputStream stream;
                try {
                    Result$Companion companion = ResultSupport.companion;
                    // Flag 0 selects default Base64 decoding. A malformed string throws
                    // IllegalArgumentException, which is caught below.
                    bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAAAXNSR0IArs4c6QAAAIRlWElmTU0AKgAAAAgABQESAAMAAAABAAEAAAEaAAUAAAABAAAASgEbAAUAAAABAAAAUgEoAAMAAAABAAIAAIdpAAQAAAABAAAAWgAAAAAAAABIAAAAAQAAAEgAAAABAAOgAQADAAAAAQABAACgAgAEAAAAAQAAABSgAwAEAAAAAQAAABQAAAAAQeed/gAAAAlwSFlzAAALEwAACxMBAJqcGAAAABxpRE9UAAAAAgAAAAAAAAAKAAAAKAAAAAoAAAAKAAAB9+x9rI0AAAHDSURBVDgRfJJLSwJhFIb7Af2G/kEEQVAEFdQigjYtWhW0CVq0CdpUIFKEYZhYylgpZSEThggWJhUmlJGSBRmB2hUbbyUyONPYePnyLWaQyGY4zOGc933O+fimru6PRyBCQ4EUej9LhSk2x9FMNHnLPKSukaOGHjR/WH9KaULqxaI4yvH8ZprJ+ML+x/AZfRm1K9xB4/COW929uo1Ajhp60EALj1gSx8CQB6DoMV3E10dsx5o+k22uzWBSNuv0iibt8kyjRotvdY4eNNDCAy8YMjAWiUckyHy7wYiASTdgsbqWvOcBRyiCQI4aetU6eF/u4vcy8Dn0GlV1Uhvfog7jqrJFZ3AueE6zGVYUSZFUB2r7ix4fNPMVLTzwgiEDQVd1UZvSZo65Qy8g+eIn4fMCyXF8GcHxH9/5ezKbtyvdHmnTmsDZ1hVK02e2vCeyPIAAY1NBzBPAypX36SaW0A9u00w4ldH2b2zBUxOIiZgMWOU3YXEkdc+aOfHylsOGJ2b/FfoYyrJcUdqyJhA3CRM2OaJ8AXrSeWCdcLp8dDCES8FG2BhAaQA8/wIBwobGIdqGoyEs4449gHanXYc4qgSE9jfwCwAA//+KFItXAAABtklEQVR9UUtLAmEU9Tf0N1oEQVBID6hVUcto07Jdm2jVJqSQoDCpFC20MgkLAu2BCEm0SBf2Qu2tkaGmpSnjzDjjODl9R/iizJrhcl/nHO69n0pFvuebl+hMl2ld07xg2Bzbc0fOYilth3nZv31x7XOch2d7Vqzu+WO/vn9twzbq3Eeef2ckxODMdJrWYuFEBFrVrypIilq10QyhgDP8EAvGM6JcUgRJVG5Poonk4ysDH/TeJQk+h7iKJ5xfgslI+mq2e9kOgKZlwWgYtDuyqTwvKbLCi4JChZFXyJ9J5jhggAUH20GDDqhiWd5pHt7yVAFkQnisd7obiuayjARRGGJMj953LLjQ+BIUZbkv6L1PT7Uumejak036xYlGnV7Xa7VZRnZcq8QQo4YeTgMsOOCKsjjwJYhA+ChpA65QarrNaAHw0OQL0IcACYbJDuaOfOgBAyw44P4Qo0lZKY9fem7jWAv3gmFNPAIMMa3jHMCCQ/l1fVEuDQlySWA5vgLD7fDSMMS0Th5KBLauSG2xUCiqOY5/ouRaj16hILTX8v7NGYZp4DhunOV5HxF8JfaGGDX0/iJ/Apualt8qeDHZAAAAAElFTkSuQmCC",
                            0);
                    // Opening the stream creates or truncates the target file. If opening fails,
                    // there is no stream to close.
                    stream = new FileOutputStream(file);
                } catch (Throwable e) {
                    error = e;
                    break failed;
                }
                try {
                    stream.write(bytes);
                } catch (Throwable e) {
                    // On a write error, closeFinally closes the stream with that error attached,
                    // and the throwable that escapes becomes the recorded error.
                    try {
                        throw e;
                    } catch (Throwable rethrown) {
                        try {
                            CloseableUtils.closeFinally(stream, e);
                            throw rethrown;
                        } catch (Throwable closeError) {
                            error = closeError;
                            break failed;
                        }
                    }
                }
                // Closing is a separate step, so a close error after a successful write still
                // counts as a failure.
                try {
                    stream.close();
                    result = Boolean.TRUE;
                    break done;
                } catch (Throwable e) {
                    error = e;
                }
            }
            Result$Companion companion = ResultSupport.companion;
            result = new ResultFailure(error);
        }
        Boolean fallback = Boolean.FALSE;
        // Any failure maps to FALSE; success returns the TRUE stored in result.
        return (Boolean) (result instanceof ResultFailure ? fallback : result);
    }

    public final File injectPrivacyIcon(File serverRoot) {
        // A null serverRoot throws NullPointerException.
        serverRoot.getClass();
        File privacyFile = new File(serverRoot, "edsp-privacy.png");
        // An existing file is returned without being rewritten or checked. Writing is tried only
        // when the file is absent, and null means the write failed.
        if (privacyFile.exists() || writePrivacyFileFromString(privacyFile)) {
            return privacyFile;
        }
        return null;
    }
}
