/*
 * Declares mutable holder types for the catalog data that Article.init reads. Nothing here has
 * logic; the fields get their meaning only from Article's conversion.
 */
package nl.velnetro.albumprinter.catalog;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public final class BackendResponse {

    @Keep
    public static class Article {

        public String articleType;
        public String id;
        public String productInfo;
        /**
         * Millimetres; Article divides both page dimensions by 10 to get centimetres.
         */
        public float pageHeight;
        public float pageWidth;
        public String title;
        public Financial financial;
        public int pageCount;
        public List<Material> materials;
        public List<Link> links;
        public Template template;
        public String vendorArticleID;
        public String spineCalculationType;
        /**
         * Kept as a string; Article treats only the exact value "true" as visible.
         */
        public String visible;
        public ArticleExtra articleExtras;

        /**
         * Article uses only the first of these links, as the product template URL.
         */
        @Keep
        public class Template {

            public List<Link> links;
        }

        @Keep
        public class ArticleExtra {
            public Extra extras;
        }

        @Keep
        public class Extra {

            public ExtraPage extraPages;
            public PremiumLayFlat premiumLayFlat;
            public PrintSize printSize;
            public PaperStyle paper;
            /**
             * Article reads only the first cover option's base price, and only for photo-book
             * article types.
             */
            public CoverType coverType;
        }

        @Keep
        public class PrintSize {

            public String id;
            public List<PrintOption> options;
        }

        @Keep
        public class PaperStyle {
            public List<PaperOption> options;
        }

        @Keep
        public class PaperOption {
            public String id;
            public float pagePrice;
            public String title;
        }

        @Keep
        public class PrintOption {
            public String id;
            public float amountPrice;
            public String title;
            /**
             * Article multiplies these by 2.54 to get centimetres.
             */
            public float widthInches;
            public float heightInches;
        }

        @Keep
        public class ExtraPage {

            public String id;
            /**
             * Article reads only the first entry, for price, maximum and increment.
             */
            public List<ExtraPageOption> options;
        }

        @Keep
        public class ExtraPageOption {

            public float amountPrice;
            public int increment;
            public int maximumAmount;
        }

        @Keep
        public class Link {

            /**
             * Article matches the rel values "previewImage" and "thumbnailImage" and ignores all
             * others.
             */
            public String rel;
            public String href;
        }

        @Keep
        public class Financial {

            public float price;
        }

        @Keep
        public class Material {

            public String materialCode;
            public int quantity;
        }

        @Keep
        public class PremiumLayFlat {

            public String id;
            public List<PremiumLayFlatOption> options;
        }

        @Keep
        public class PremiumLayFlatOption {

            public float basePrice;
            public float pagePrice;
        }

        @Keep
        public class CoverType {
            public List<CoverTypeOption> options;
        }

        @Keep
        public class CoverTypeOption {
            public float basePrice;
        }
    }
}
