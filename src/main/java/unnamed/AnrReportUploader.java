/*
 * Collects ANR report files from the reports directory and parses each one. It keeps the valid
 * reports in comparator order and uploads at most the first five as a JSON array under
 * "anr_reports". The upload callback receives the whole sorted list. Any throwable raised along
 * the way goes to ErrorLogger.handle instead of escaping.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

public abstract class AnrReportUploader {
    public static final AtomicBoolean isUploading = new AtomicBoolean(false);

    /** Sends up to five valid ANR reports, sorted, from the reports directory. */
    public static final void sendAnrReports() {
        boolean contains = ErrorLogger.excluded.contains(AnrReportUploader.class);
        try {
            if (contains || com.facebook.internal.g1.y()) {
                return;
            }
            File directory = ComposableRenderer.getReportsDirectory();
            File[] listFiles;
            // A missing directory and a failed listing both become an empty array, so an empty
            // batch is still passed to sendReports.
            if (directory == null) {
                listFiles = new File[0];
            } else {
                listFiles = directory.listFiles(new AnrFileFilter(6));
                if (listFiles == null) {
                    listFiles = new File[0];
                }
            }

            ArrayList reports = new ArrayList<>(listFiles.length);
            for (File file : listFiles) {
                reports.add(ReportParser.parseAnrReport(file));
            }
            ArrayList filtered = new ArrayList<>();
            for (Object obj : reports) {
                if (((AnrReport) obj).isValid()) {
                    filtered.add(obj);
                }
            }
            List sortedList = CollectionsKt.sortedWith(filtered, new ComparatorInst(0));

            JSONArray batch = new JSONArray();
            // The range is half-open. With eight valid reports, indices 0 to 4 go into the batch;
            // with three, indices 0 to 2 do.
            IntProgressionIterator range = Ranges.until(0, Math.min(sortedList.size(), 5)).iterator();
            while (range.hasNext) {
                batch.put(sortedList.get(range.nextInt()));
            }
            ComposableRenderer.sendReports("anr_reports", batch, new UploadCallback(sortedList, 0));
        } catch (Throwable th) {
            ErrorLogger.handle(AnrReportUploader.class, th);
        }
    }
}
