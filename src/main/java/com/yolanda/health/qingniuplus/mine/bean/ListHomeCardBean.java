/*
 * Maps a home-screen card list from JSON with Gson. Each card has a slot id, a position, a slot
 * type string and five optional content objects, one per content kind (moment, article, product,
 * recipe, ad), each read from its own JSON key. Nothing here ties slotType to which content object
 * is filled, so any content getter can return null. The toString methods produce JSON-like text.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean;

import java.util.List;

public class ListHomeCardBean {

    /**
     * Null, not empty, when the response has no cards key.
     */
    @SerializedName("cards")
    private List<Cardsbean> cards;

    public List<Cardsbean> getCards() {
        return cards;
    }

    /**
     * Stores the passed list reference as is; it is not copied.
     */
    public void setCards(List<Cardsbean> cards) {
        this.cards = cards;
    }

    @Override public String toString() {
        // The list's toString calls each card's toString in turn, giving nested JSON-like text.
        return "{\"ListHomeCardBean\": {\"cards\":" + cards + "}}";
    }

    /**
     * One card slot. Each content field is read from its own key, so a response can fill several
     * of them or none.
     */
    public static class Cardsbean {

        /**
         * slotId is a string id. Cards do not override equals or hashCode, so two cards with the
         * same slotId are still different objects.
         */
        @SerializedName("slot_id")
        private String slotId;
        /**
         * Position defaults to 0 when absent, which cannot be told apart from an explicit 0.
         */
        @SerializedName("position")
        private int position;
        /**
         * Slot type is kept as a raw string; this class does no mapping from it to content kinds.
         */
        @SerializedName("slot_type")
        private String slotType;
        @SerializedName("content_for_moment")
        private ContentForMomentbean contentForMoment;
        @SerializedName("content_for_article")
        private ContentForArticlebean contentForArticle;
        @SerializedName("content_for_product")
        private ContentForProductbean contentForProduct;
        @SerializedName("content_for_recipe")
        private ContentForRecipebean contentForRecipe;
        @SerializedName("content_for_ad")
        private ContentForAdbean contentForAd;

        public ContentForAdbean getContentForAd() {
            return contentForAd;
        }

        public ContentForArticlebean getContentForArticle() {
            return contentForArticle;
        }

        public ContentForMomentbean getContentForMoment() {
            return contentForMoment;
        }

        public ContentForProductbean getContentForProduct() {
            return contentForProduct;
        }

        public ContentForRecipebean getContentForRecipe() {
            return contentForRecipe;
        }

        public int getPosition() {
            return position;
        }

        public String getSlotId() {
            return slotId;
        }

        public String getSlotType() {
            return slotType;
        }

        /**
         * Setters store references directly and do not clear the other content fields, so a card
         * can hold several contents at once after manual edits.
         */
        public void setContentForAd(ContentForAdbean contentForAd) {
            this.contentForAd = contentForAd;
        }

        public void setContentForArticle(ContentForArticlebean contentForArticle) {
            this.contentForArticle = contentForArticle;
        }

        public void setContentForMoment(ContentForMomentbean contentForMoment) {
            this.contentForMoment = contentForMoment;
        }

        public void setContentForProduct(ContentForProductbean contentForProduct) {
            this.contentForProduct = contentForProduct;
        }

        public void setContentForRecipe(ContentForRecipebean contentForRecipe) {
            this.contentForRecipe = contentForRecipe;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setSlotType(String slotType) {
            this.slotType = slotType;
        }

        @Override public String toString() {
            // String fields are wrapped in quotes, so a null slotId prints as "null" in quotes,
            // while the content objects are appended bare. Those classes do not override toString,
            // so they print in Object's default class-and-hash form, or as null.
            return "{\"Cardsbean\": {\"slotId\": " + "\"" + slotId + "\"" + ", \"position\":" + position + ", \"slotType\": " + "\"" + slotType + "\"" + ", \"contentForMoment\":" + contentForMoment + ", \"contentForArticle\":" + contentForArticle + ", \"contentForProduct\":" + contentForProduct + ", \"contentForRecipe\":" + contentForRecipe + ", \"contentForAd\":" + contentForAd + "}}";
        }

        public static class ContentForAdbean {

            /**
             * Unlike its siblings, this field is an object, so Gson builds an
             * AppBannerBean.Advertisements from the nested JSON when present.
             */
            private AppBannerBean.Advertisements advertisement;

            @SerializedName("ad_id")
            private String adId;
            /**
             * The field and its accessors keep the name ad_type rather than camel case, so callers
             * use getAd_type and setAd_type.
             */
            @SerializedName("ad_type")
            private int ad_type;

            public String getAdId() {
                return adId;
            }

            public int getAd_type() {
                return ad_type;
            }

            public AppBannerBean.Advertisements getAdvertisement() {
                return advertisement;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public void setAd_type(int ad_type) {
                this.ad_type = ad_type;
            }

            public void setAdvertisement(AppBannerBean.Advertisements advertisement) {
                this.advertisement = advertisement;
            }
        }

        /**
         * Recipe card content. calorie is a double and reads 0.0 when the key is missing, the same
         * as a recorded zero.
         */
        public static class ContentForRecipebean {

            @SerializedName("recipe_id")
            private String recipeId;
            @SerializedName("name")
            private String name;
            @SerializedName("picture")
            private String picture;
            @SerializedName("description")
            private String description;
            @SerializedName("calorie")
            private double calorie;

            public double getCalorie() {
                return calorie;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }

            public String getRecipeId() {
                return recipeId;
            }

            public void setCalorie(double calorie) {
                this.calorie = calorie;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setRecipeId(String recipeId) {
                this.recipeId = recipeId;
            }
        }

        /**
         * Product card content. discountPrice and originalPrice are separate doubles with no check
         * or relation enforced between them, and a missing price reads as 0.0.
         */
        public static class ContentForProductbean {

            @SerializedName("product_id")
            private String productId;
            /**
             * title and picture are plain strings with no length or format checks.
             */
            @SerializedName("title")
            private String title;
            @SerializedName("picture")
            private String picture;
            @SerializedName("discount_price")
            private double discountPrice;
            @SerializedName("original_price")
            private double originalPrice;
            /**
             * jumpLink is kept as an unparsed string.
             */
            @SerializedName("jump_link")
            private String jumpLink;

            public double getDiscountPrice() {
                return discountPrice;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getPicture() {
                return picture;
            }

            public String getProductId() {
                return productId;
            }

            public String getTitle() {
                return title;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setJumpLink(String jumpLink) {
                this.jumpLink = jumpLink;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Article card content keyed by feed_id. publishedAt is a long taken as-is from
         * published_at, with no time unit applied here.
         */
        public static class ContentForArticlebean {

            /**
             * feed_id appears in both article and moment content, so the same key name is read
             * into whichever content object its parent key names.
             */
            @SerializedName("feed_id")
            private String feedId;
            @SerializedName("title")
            private String title;
            @SerializedName("picture")
            private String picture;
            @SerializedName("published_at")
            private long publishedAt;
            /**
             * titleColor stays a string; this class does not parse it into a color value.
             */
            @SerializedName("title_color")
            private String titleColor;

            public String getFeedId() {
                return feedId;
            }

            public String getPicture() {
                return picture;
            }

            public long getPublishedAt() {
                return publishedAt;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setPublishedAt(long publishedAt) {
                this.publishedAt = publishedAt;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitleColor(String titleColor) {
                this.titleColor = titleColor;
            }
        }

        /**
         * Moment card content. It shares feed_id with the article content but adds user_id,
         * nick_name and avatar, a text field read from word, a picture and an int mask.
         */
        public static class ContentForMomentbean {

            @SerializedName("feed_id")
            private String feedId;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("nick_name")
            private String nickName;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("word")
            private String word;
            @SerializedName("picture")
            private String picture;
            /**
             * mask is a plain int with no flag constants defined here; it reads 0 when absent.
             */
            @SerializedName("mask")
            private int mask;

            public String getAvatar() {
                return avatar;
            }

            public String getFeedId() {
                return feedId;
            }

            public int getMask() {
                return mask;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPicture() {
                return picture;
            }

            public String getUserId() {
                return userId;
            }

            public String getWord() {
                return word;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }

            public void setMask(int mask) {
                this.mask = mask;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
