/*
 * Downloads an image whose sourceUrl holds an access token. sourcePath blocks on loadPhoto, then
 * returns the photo's source address for DownloadTask's execute to fetch.
 */
package app.image.task.source;

import app.facebook.photos.FacebookPhotos;
import imaging.model.ImageRecord;
import imaging.model.ImageVariant;

import java.util.List;

import nl.velnetro.albumprinter.CordovaApp;

public class DataUrlTask extends DownloadTask {
    public DataUrlTask(CordovaApp app, ImageRecord img, List<ImageVariant> variants) {
        super(app, img, variants);
    }

    @Override
    public String sourcePath(ImageRecord image) {
        final String accessToken = image.sourceUrl;

        FacebookPhotos.PhotoData photoData = new FacebookPhotos.PhotoData();

        // executeAndWait blocks the calling thread until the request finishes.
        FacebookPhotos.loadPhoto(accessToken, photoData, null).executeAndWait();

        return photoData.source;
    }
}
