/*
 * Turns a set of image ids into queued upload tasks and manages which image ids are locked in the
 * task store. loadImages runs under both this object's monitor and the shared selection lock; it
 * reapplies the current locks, reloads documents fresh from the cache and enqueues one
 * ImageUploadTask per image not yet uploaded.
 */
package app.upload;

import android.text.TextUtils;

import imaging.database.DocumentCache;
import imaging.model.ImageRecord;
import imaging.model.ImageStatus;
import app.image.task.ImageManager;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class UploadManager extends ImageManager {
  
  /**
   * Replaces the locked image ids. With none left, logs it and reschedules.
   */
  public final void lockImages(@NotNull Set<String> images) {
    synchronized (pendingKeys) {
      pendingKeys.clear();
      pendingKeys.addAll(images);
    }
    if (!images.isEmpty()) {
      taskStore.applyLocks(images);
    } else {
      AppUtilsKt.logger.info("Upload locks removed");
      schedule();
    }
  }

  public final void loadImages(@NotNull Set<String> imageIds) {
    synchronized (this) {
      AppUtilsKt.selectionLock.acquire();
      try {
      
        Set<String> locks = taskStore.lockedIds();
        if (!locks.isEmpty()) {
          taskStore.applyLocks(locks);
        }
      
        // Evict the images from the cache before loading them
        for (String imageId : imageIds) {
          DocumentCache.INSTANCE.evict(imageId);
        }
        // Load the documents of the given images only
        Iterable<Map<String, Object>> allImages = DocumentCache.INSTANCE.getDocumentsById(imageIds);
        // Capacity is the collection's size, or 10 when the Iterable is not a Collection.
        ArrayList<ImageRecord> allRecords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allImages, 10));
        for (Map document : allImages) {
          allRecords.add(mapper.fromMap(document));
        }
      
        // Skip images that are already uploaded
        ArrayList<ImageRecord> selectableRecords = new ArrayList<>();
        for (ImageRecord image : allRecords) {
          // An image is skipped only when it has a photo id and status UPLOADED; an UPLOADED image
          // with an empty photo id is still queued.
          if (TextUtils.isEmpty(image.photoId) || image.status != ImageStatus.UPLOADED) {
            selectableRecords.add(image);
          }
        }

        ArrayList<ImageUploadTask> pendingTasks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectableRecords, 10));
        for (ImageRecord image : selectableRecords) {
          pendingTasks.add(new ImageUploadTask(app, image, dataLoader));
        }

        taskStore.enqueue(pendingTasks);
      } finally {
        // Released in finally, so a failed mapping or enqueue never leaves the selection lock
        // held.
        AppUtilsKt.selectionLock.release();
      }
    }
  }
}
