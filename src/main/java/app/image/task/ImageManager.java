/*
 * Decides which image documents need import or upload work and feeds tasks for them into a
 * TaskQueue. Each pass runs processQueue on the single worker: stale queued tasks are dropped,
 * collectWork scans image documents, skipping queued, pending or errored ones, applies retry
 * backoff and sorts, and each item then becomes a concrete task passed through submitTask's
 * connection check. initStore must run before schedule does anything, and attach supplies the app
 * and data loader that tasks are built with.
 */
package app.image.task;

import com.couchbase.lite.Database;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import app.upload.DataLoader;
import app.upload.ImageUploadTask;
import app.upload.MissingImageException;
import app.upload.TaskQueue;
import app.upload.UploadManager;
import imaging.database.DatabaseManager;
import imaging.database.DocumentCache;
import app.photos.json.PhotoMapper;
import imaging.model.ImageCounts;
import imaging.model.ImageKind;
import imaging.model.ImageRecord;
import imaging.model.ImageStatus;
import imaging.model.ImageVariant;
import imaging.model.NetworkType;
import app.image.task.source.ContentUriTask;
import app.image.task.source.DataUrlTask;
import app.image.task.source.DownloadTask;
import app.image.task.source.LocalFileTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.slf4j.Logger;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.MainApplication;

public class ImageManager {

    public static Logger logger = org.slf4j.LoggerFactory.getLogger(ImageManager.class);

    /**
     * Ids counted as in progress alongside the queue's keys; collectWork skips them.
     */
    public final Set<String> pendingKeys;

    /**
     * One worker thread, so passes queued by schedule run one at a time in submission order.
     */
    public final ExecutorService executor;

    public CordovaApp app;
    public DataLoader dataLoader;
    /**
     * Handed to every import task; its names match the smallThumbnail and largeThumbnail
     * attachments that importTaskFor requires.
     */
    public List<ImageVariant> sizes;
    public PhotoMapper mapper = new PhotoMapper();

    /**
     * Image id to rank, replaced whole by setPriorities; its key set also picks the documents
     * getImageCounts reads and the queued tasks removeStale keeps.
     */
    public Map<String, Integer> priorities;

    public boolean importScheduled;

    public TaskQueue taskStore;

    public static UploadManager sharedInstance;

    public ImageManager() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("ImageManager-scheduler-%d").build());

        pendingKeys = new HashSet<>();

        sizes = new ArrayList<>();
        sizes.add(new ImageVariant("smallThumbnail", 200, 200, 95));
        sizes.add(new ImageVariant("largeThumbnail", 800, 800, 85));

        priorities = new HashMap<>();
    }

    /**
     * NONE tasks are always queued, LOW and HIGH only on WIFI or MOBILE. Otherwise the task is
     * dropped rather than held, and the image returns only when a later collectWork pass finds it
     * still needing work.
     */
    public final synchronized void submitTask(ImageTask task) {
        boolean submit = false;

        NetworkType networkState = task.app.getConnectionType();

        switch (task.getPriority()) {
            case NONE: {
                submit = true;
                break;
            }
            case LOW:
            case HIGH: {
                submit = networkState == NetworkType.WIFI || networkState == NetworkType.MOBILE;
                break;
            }
        }

        if(submit) {
            taskStore.add(task);
        }
    }

    /**
     * Counts only PHOTO documents among the ranked ids; ERROR_GENERAL counts as failed here
     * although isError excludes it. Example: three photos, one UPLOADED and one ERROR_SIZE, give 1
     * imported, 1 failed, 3 photos.
     */
    public ImageCounts getImageCounts() {
        Set<String> keys = priorities.keySet();

        List<Map<String, Object>> documents = DocumentCache.INSTANCE.getDocumentsById(keys);

        ImageCounts counts = new ImageCounts();

        for (Map<String, Object> doc : documents) {
            ImageRecord image = mapper.fromMap(doc);

            if(image.kind != ImageKind.PHOTO) {
                continue;
            }

            switch(image.status) {
                case UPLOADED: {
                    counts.importedCount += 1;
                    break;
                }
                case ERROR_GENERAL:
                case ERROR_IMAGE_REJECTED:
                case ERROR_DIMENSIONS:
                case ERROR_MISSING_SOURCE:
                case ERROR_SIZE: {
                    counts.failedCount += 1;
                    break;
                }
            }

            counts.photoCount += 1;
        }

        return counts;
    }

    /**
     * If anything throws, the error is logged and whatever was collected so far is returned
     * unsorted.
     */
    public final synchronized List<WorkItem> collectWork() {
        final List<WorkItem> tasks = new ArrayList<>();

        try {
            Map<String, List<Map<String, Object>>> groups = DocumentCache.INSTANCE.groupByType();

            long time = System.currentTimeMillis();

            List<Map<String, Object>> imageMaps = groups.get("image");
            if(imageMaps == null) {
                imageMaps = new ArrayList<>();
            }

            // Images already queued or pending get no new item, so this pass does not queue an
            // image twice.
            Set<String> scheduledOrRunning = taskStore.getKeys();
            synchronized (pendingKeys) {
                scheduledOrRunning.addAll(pendingKeys);
            }

            for(Map<String, Object> map : imageMaps) {
                if(scheduledOrRunning.contains((String) map.get("_id"))) {
                    continue;
                }

                ImageRecord image = mapper.fromMap(map);

                // Only the four isError statuses stop work for good; ERROR_GENERAL images keep
                // being offered.
                if(image.status.isError()) {
                    continue;
                }

                WorkItem task;
                if ((task = importTaskFor(image, map)) == null) {
                    task = uploadTaskFor(image);
                }

                if(task != null) {
                    // Unlisted ids get 0, which the sort places after every ranked item.
                    Integer priority = priorities.get(image.imageId);
                    task.priority = priority != null ? priority : 0;
                    // repeated attempts of the same action back off with the attempt count
                    if(task.action == image.lastAction) {
                        // Below level 5 there is no wait. Level 5 needs more than 5 s since
                        // lastAttemptTime, 6 needs 10 s, 7 one minute, 8 one hour, 9 one day; 10
                        // or above is never retried. Example: level 7 attempted 30000 ms ago is
                        // skipped, at 61000 ms it is added.
                        if(image.backoffLevel >= 5) {
                            if(image.backoffLevel >= 10) {
                                continue;
                            }
                            long delta = time - image.lastAttemptTime;
                            // The empty branch is the pass case: enough time has elapsed, so
                            // control falls through to tasks.add.
                            if((image.backoffLevel == 5 && delta > 5000)
                                    || (image.backoffLevel == 6 && delta > 10000)
                                    || (image.backoffLevel == 7 && delta > 60000)
                                    || (image.backoffLevel == 8 && delta > 3600000)
                                    || (image.backoffLevel == 9 && delta > 86400000)) {

                            }
                            else {
                                continue;
                            }
                        }
                    }
                    tasks.add(task);
                }
            }

            // Ranked items precede unranked ones, then lower TaskType ordinal comes first, then
            // higher priority for equal actions. Example: priorities 2 and 0 put the 2 first
            // whatever the actions; two Import items ranked 5 and 3 put 5 first.
            Collections.sort(tasks, new Comparator() {
                @Override
                public int compare(Object a, Object b) {
                    WorkItem taskA = (WorkItem) a;
                    WorkItem taskB = (WorkItem) b;

                    int actionA = taskA.action.ordinal();
                    int actionB = taskB.action.ordinal();

                    int priorityA = taskA.priority;
                    int priorityB = taskB.priority;


                    if(priorityA > 0 && priorityB == 0) {
                        return -1;
                    }
                    if(priorityA == 0 && priorityB > 0) {
                        return 1;
                    }

                    if(actionA < actionB) {
                        return -1;
                    }

                    // Reached only with equal actions; the final return covers actionA greater
                    // than actionB.
                    if(actionA <= actionB) {
                        if(priorityA < priorityB) {
                            return 1;
                        }
                        else if(priorityA > priorityB) {
                            return -1;
                        }
                        else return 0;
                    }

                    return 1;
                }
            });
        }
        catch (Exception e) {
            logger.error("Could not get work ", e);
        }

        return tasks;
    }

    /**
     * Must run before any pass, since schedule does nothing while taskStore is null; the listener
     * makes each queue notification queue another pass.
     */
    public void initStore() {
        taskStore = new TaskQueue();
        taskStore.listener = () -> schedule();
    }

    /**
     * Exceptions are logged here, so a failing pass does not escape to the executor thread.
     */
    public final synchronized void processQueue() {
        try {
            logger.info("ImageManager initialize process");

            // With an empty priorities map every queued task is removed, since no queued id is in
            // the key set.
            if (priorities != null) {
                removeStale(priorities.keySet());
            }

            List<WorkItem> tasks = collectWork();

            for (int i = 0, size = tasks.size(); i < size; i++) {
                WorkItem task = tasks.get(i);

                logger.info(task.reason);

                switch (task.action) {
                    case Import: {
                        startTask(task.image);
                        break;
                    }
                    case Upload: {
                        ImageRecord image = task.image;
                        submitTask(new ImageUploadTask(app, image, dataLoader));
                        // Records that uploads were queued, so the first later pass with no work
                        // calls client.compact() once and clears the flag.
                        importScheduled = true;
                        break;
                    }
                }
            }

            // This runs on the executor thread, so getClient opens or reuses that thread's own
            // Database handle.
            if (tasks.size() == 0 && importScheduled) {
                Database client = DatabaseManager.INSTANCE.getClient();
                client.compact();
                importScheduled = false;
            }

            logger.info("ImageManager finish process");
        } catch (Exception e) {
            logger.error("Error during process", e);
        }
    }

    /**
     * Chooses the import task by a case-sensitive prefix of sourceUrl; an unknown scheme or null
     * sourceUrl yields a FailedTask that reports the problem when executed. Each call submits
     * exactly one task, which submitTask may still drop for lack of connection.
     */
    public final void startTask(ImageRecord image) {
        String sourceUrl = image.sourceUrl;
        ImageTask task;
        if (sourceUrl != null) {
            if (sourceUrl.startsWith("file://")) {
                task = new LocalFileTask(app, image, sizes);
            } else if (sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://")) {
                task = new DownloadTask(app, image, sizes);
            } else if (sourceUrl.startsWith("facebook://")) {
                task = new DataUrlTask(app, image, sizes);
            } else if (sourceUrl.startsWith("content://")) {
                task = new ContentUriTask(app, image, sizes);
            } else {
                task = new FailedTask(app, image, new Exception("Unrecognized sourceUrl " + sourceUrl + " for " + image), TaskType.Import);
            }
        } else {
            task = new FailedTask(app, image, new MissingImageException(image.imageId), TaskType.Import);
        }

        submitTask(task);
    }

    /**
     * Returns an Import item for the first unmet check, in the order below, or null when nothing
     * is missing.
     */
    public final WorkItem importTaskFor(ImageRecord image, Map<String, Object> doc) {
        if (image.kind == ImageKind.COVER_PREVIEW) {
            return null;
        }

        Map<String, Object> attachments = (Map<String, Object>) doc.get("_attachments");
        if(attachments == null || !attachments.containsKey("smallThumbnail") || !attachments.containsKey("largeThumbnail")) {
            return new WorkItem(image, TaskType.Import, "Import " + image + " because thumbnails are missing");
        }

        // An UPLOADED image may lack its source attachment without triggering a re-import.
        if(!attachments.containsKey("source") && image.status != ImageStatus.UPLOADED) {
            return new WorkItem(image, TaskType.Import, "Import " + image + " because source is missing");
        }

        if(image.width == 0 || image.height == 0) {
            return new WorkItem(image, TaskType.Import, "Import " + image + " because width or height is 0");
        }
        else if(image.fileName == null) {
            return new WorkItem(image, TaskType.Import, "Import " + image + " because fileName is null");
        }

        return null;
    }

    /**
     * Called only when importTaskFor returned null, which includes every COVER_PREVIEW image.
     */
    public final WorkItem uploadTaskFor(ImageRecord image) {
        if(image.photoId == null) {
            return new WorkItem(image, TaskType.Upload, "Upload " + image + " because photoID is null");
        }
        else if(image.status != ImageStatus.UPLOADED) {
            return new WorkItem(image, TaskType.Upload, "Upload " + image + " because image status is not uploaded");
        }

        return null;
    }

    public static UploadManager getSharedInstance() {
        if(sharedInstance == null) {
            sharedInstance = new UploadManager();
        }
        return sharedInstance;
    }

    /**
     * Ranks ids by list position, first highest: [a, b, c] gives a=3, b=2, c=1. Every rank is at
     * least 1, so listed ids sort ahead of unlisted ones; a repeated id keeps the rank of its last
     * position.
     */
    public void setPriorities(List<String> imageIds) {
        HashMap<String, Integer> priorities = new HashMap<>();
        int count = imageIds.size();
        for(int i = 0; i < count; i++) {
            priorities.put(imageIds.get(i), count - i);
        }
        this.priorities = priorities;
    }

    public synchronized void removeStale(Set<String> keys) {
        Set<String> storeKeys = taskStore.getKeys();

        storeKeys.removeAll(keys);

        if(!storeKeys.isEmpty()) {
            taskStore.remove(storeKeys);
        }

    }

    /**
     * Fetches the DataLoader only the first time, then queues a pass; app must be set first, since
     * submitTask reads each task's connection type from it.
     */
    public void attach(CordovaApp app) {
        this.app = app;
        if(dataLoader == null) {
            MainApplication application = (MainApplication) app.getApplication();
            dataLoader = application.getDataLoader();
        }
        schedule();
    }

    public void schedule() {
        TaskQueue store = this.taskStore;
        if(store != null) {
            try {
                executor.execute(this::processQueue);
            }
            catch (RejectedExecutionException e) {
                // executor no longer accepts work; nothing to schedule
            }
        }
    }

    /**
     * One planned action for an image; reason is logged when processed, and priority stays 0 until
     * collectWork sets it.
     */
    public static class WorkItem {
        public ImageRecord image;
        public TaskType action;
        public String reason;
        public int priority;

        public WorkItem(ImageRecord image, TaskType action, String reason) {
            this.image = image;
            this.action = action;
            this.reason = reason;
        }
    }
}
