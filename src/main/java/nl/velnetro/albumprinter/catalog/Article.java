/*
 * Converts catalog entries from a backend response into app-side Article objects, one per entry:
 * fromResponse creates each article and calls init on it. init copies the plain fields, turns page
 * and print sizes into centimetres with a whole-number size label, and picks image URLs out of
 * link relations. It then hands the extras block to a nested Extra. The nested classes are inner
 * (non-static) classes, so Extra.init reads the enclosing article's articleType and writes its
 * photoCoverSurplus. That is why init sets articleType early and resets photoCoverSurplus before
 * calling extras.init.
 */
package nl.velnetro.albumprinter.catalog;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class Article {

    /**
     * Builds a new list in input order, one Article per backend entry; an empty array gives an
     * empty list. The array must be non-null, because the for-each loop dereferences it.
     */
    public static List<Article> fromResponse(BackendResponse.Article[] backendArticles) {
        ArrayList<Article> articles = new ArrayList<>();
        for (BackendResponse.Article backendArticle : backendArticles) {
            Article article = new Article();
            article.init(backendArticle);
            articles.add(article);
        }

        return articles;
    }

    public String id;
    public String title;
    public String articleType;
    public String description;
    public String vendorArticleId;
    public Size size;
    public String sizeDescription;
    public float price;
    public List<Material> materials;
    public int defaultNumberOfPages;
    public Extra extras;
    public String previewImageUrl;
    public String thumbnailUrl; 
    public String productTemplateUrl; 
    public String spineCalculationType; 
    /**
     * Defaults to 0 and is set by Extra.init only for photo-book types whose cover type has at
     * least one option.
     */
    public float photoCoverSurplus; 
    public boolean visible;

    public String getArticleType() {
        return articleType;
    }

    public int getDefaultNumberOfPages() {
        return defaultNumberOfPages;
    }

    public String getDescription() {
        return description;
    }

    public Extra getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public float getPhotoCoverSurplus() {
        return photoCoverSurplus;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public float getPrice() {
        return price;
    }

    public String getProductTemplateUrl() {
        return productTemplateUrl;
    }

    public Size getSize() {
        return size;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public String getSpineCalculationType() {
        return spineCalculationType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return  title;
    }

    public String getVendorArticleId() {
        return vendorArticleId;
    }

    /**
     * Fills this article from one backend entry. backendArticle.materials, links, financial,
     * articleExtras and articleExtras.extras are dereferenced unconditionally and so must be
     * non-null; template may be null. articleType must be assigned before extras.init runs,
     * because Extra.init branches on it.
     */
    public void init(BackendResponse.Article backendArticle) {
        id = backendArticle.id;
        title = backendArticle.title;
        articleType = backendArticle.articleType;
        description = backendArticle.productInfo;

        // page dimensions arrive in millimetres; stored in centimetres
        size = new Size();
        // The fields are floats, so this is float division: 210 mm by 297 mm gives 21.0 by 29.7.
        float width = backendArticle.pageWidth / 10;
        float height = backendArticle.pageHeight / 10;
        size.width = width;
        size.height = height;
        // The casts truncate rather than round, so 21.0 by 29.7 is labelled "21x29".
        sizeDescription = (int) width + "x" + (int) height;

        ArrayList<Material> articleMaterials = new ArrayList<>();
        for (BackendResponse.Article.Material backendMaterial : backendArticle.materials) {
            Material material = new Material();
            material.init(backendMaterial);
            articleMaterials.add(material);
        }
        materials = articleMaterials;

        price = backendArticle.financial.price;
        defaultNumberOfPages = backendArticle.pageCount;

        // Unknown rel values are ignored. If several links share a rel, the last one wins. If none
        // match, the URL stays null.
        for (BackendResponse.Article.Link link : backendArticle.links) {
            if ("previewImage".equals(link.rel)) {
                previewImageUrl = link.href;
            } else if ("thumbnailImage".equals(link.rel)) {
                thumbnailUrl = link.href;
            }
        }

        // Only the template's first link is used; a missing template or an empty link list leaves
        // productTemplateUrl null.
        if (backendArticle.template != null && backendArticle.template.links.size() > 0) {
            productTemplateUrl = backendArticle.template.links.get(0).href;
        }

        vendorArticleId = backendArticle.vendorArticleID;
        spineCalculationType = backendArticle.spineCalculationType;
        // Only the exact lowercase string "true" counts as visible; null, "TRUE" or "1" all give
        // false.
        visible = "true".equals(backendArticle.visible);

        // Must be reset before extras.init, which may overwrite it with a cover price; resetting
        // afterwards would discard that price.
        photoCoverSurplus = 0;
        extras = new Extra();
        extras.init(backendArticle.articleExtras.extras);
    }

    public boolean isVisible() {
        return visible;
    }

    @Keep
    public class Size {

        public float width;
        public float height;

        public float getHeight() {
            return height;
        }

        public float getWidth() {
            return width;
        }
    }

    @Keep
    public class Material {

        public String id;
        public int quantity;

        public String getId() {
            return id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void init(BackendResponse.Article.Material backendMaterial) {
            id = backendMaterial.materialCode;
            quantity = backendMaterial.quantity;
        }
    }

    /**
     * Holds only the extras that match the article type: book types fill extraPages and
     * premiumLayFlat, while "Prints" fills printSize and paperStyles. All four stay null for any
     * other type.
     */
    @Keep
    public class Extra {

        public ExtraPage extraPages;
        public PremiumLayFlat premiumLayFlat;
        public PrintSize printSize;
        public Map<String, PaperOption> paperStyles;

        public ExtraPage getExtraPages() {
            return extraPages;
        }

        public Map<String, PaperOption> getPaperStyles() {
            return paperStyles;
        }

        public PremiumLayFlat getPremiumLayFlat() {
            return premiumLayFlat;
        }

        public PrintSize getPrintSize() {
            return printSize;
        }

        public void init(BackendResponse.Article.Extra extra) {
            if ("HardCoverPhotoBook".equals(articleType)
                    || "HardPhotoCoverPhotoBook".equals(articleType)
                    || "SoftCoverPhotoBook".equals(articleType)) {

                if (extra.extraPages != null) {
                    extraPages = new ExtraPage();
                    extraPages.init(extra.extraPages);
                }

                if (extra.premiumLayFlat != null) {
                    premiumLayFlat = new PremiumLayFlat();
                    premiumLayFlat.init(extra.premiumLayFlat);
                }

                // Takes the base price of the first cover option as the surplus for a photo cover
                // and stores it on the enclosing Article, not on Extra.
                if (extra.coverType != null && extra.coverType.options.size() > 0) {
                    photoCoverSurplus = extra.coverType.options.get(0).basePrice;
                }
            } else if ("Prints".equals(articleType)) {
                printSize = new PrintSize();
                printSize.init(extra.printSize);
                paperStyles = new HashMap<>();
                for (BackendResponse.Article.PaperOption option : extra.paper.options) {
                    PaperOption p = new PaperOption();
                    p.init(option);
                    // Keyed by the lowercased id, so options differing only in case, such as
                    // "Matte" and "matte", collide, and the later one replaces the earlier.
                    paperStyles.put(p.getId(), p);
                }
            }
        }
    }

    @Keep
    public class PaperOption {
        public String id;
        public String title;
        public float price;

        public String getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void init(BackendResponse.Article.PaperOption backendPaperStyle) {
            // Lowercasing here is what makes Extra's paperStyles map keys case-insensitive in
            // effect; lookups must use lowercase ids.
            id = backendPaperStyle.id.toLowerCase();
            price =  backendPaperStyle.pagePrice;
            title = backendPaperStyle.title;
        }
    }

    @Keep
    public class PrintSize {

        public String id;
        public List<PrintOption> sizes;

        public String getId() {
            return id;
        }

        public List<PrintOption> getSizes() {
            return sizes;
        }

        /**
         * Converts every backend print option, in order, into a PrintOption; options must be
         * non-null.
         */
        public void init(BackendResponse.Article.PrintSize backendPrintSize) {
            this.id = backendPrintSize.id;
            this.sizes = new ArrayList<>();

            for (BackendResponse.Article.PrintOption backendOption : backendPrintSize.options) {
                PrintOption printOption = new PrintOption();
                printOption.init(backendOption);
                this.sizes.add(printOption);
            }
        }
    }

    @Keep
    public class PrintOption {

        public String id;
        public String title;
        public float price;
        public String sizeDescription;
        public Size size;

        public String getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }

        public Size getSize() {
            return size;
        }

        public String getSizeDescription() {
            return sizeDescription;
        }

        public String getTitle() {
            return title;
        }

        public void init(BackendResponse.Article.PrintOption backendPrintSize) {
            id = backendPrintSize.id;
            title = backendPrintSize.title;
            price =  backendPrintSize.amountPrice;
            // inches to centimetres
            size = new Size();
            float width = backendPrintSize.widthInches * 2.54f;
            float height = backendPrintSize.heightInches * 2.54f;
            size.width = width;
            size.height = height;
            sizeDescription = (int) width + "x" + (int) height;
        }
    }

    @Keep
    public class ExtraPage {

        public String id;
        public float extraPagePrice;
        public int maxExtraPages;
        public int pageIncrement;

        public float getExtraPagePrice() {
            return extraPagePrice;
        }

        public String getId() {
            return id;
        }

        public int getMaxExtraPages() {
            return maxExtraPages;
        }

        public int getPageIncrement() {
            return pageIncrement;
        }

        /**
         * Only the first option is read, so options must hold at least one entry; further options
         * are ignored.
         */
        public void init(BackendResponse.Article.ExtraPage backendExtraPage) {
            id = backendExtraPage.id;
            extraPagePrice = backendExtraPage.options.get(0).amountPrice;
            maxExtraPages = backendExtraPage.options.get(0).maximumAmount;
            pageIncrement = backendExtraPage.options.get(0).increment;
        }
    }

    @Keep
    public class PremiumLayFlat {

        public String id;
        public float basePrice;
        public float extraPagePrice;

        public float getBasePrice() {
            return basePrice;
        }

        public float getExtraPagePrice() {
            return extraPagePrice;
        }

        public String getId() {
            return id;
        }

        /**
         * Reads only the first option, as ExtraPage does; an empty options list makes get(0)
         * throw.
         */
        public void init(BackendResponse.Article.PremiumLayFlat backendPremiumLayFlat) {
            this.id = backendPremiumLayFlat.id;
            this.basePrice = backendPremiumLayFlat.options.get(0).basePrice;
            this.extraPagePrice = backendPremiumLayFlat.options.get(0).pagePrice;
        }
    }
}
