/*
 * Holds a category name and its array of sub-category names; the getters return exactly what the
 * constructor received.
 */
package tcm.cn;

public class CategoryItem {
   private String category;
   private String[] subCategories;

   public CategoryItem(String category, String[] subCategories) {
      this.category = category;
      this.subCategories = subCategories;
   }

   public String getCategory() {
      return this.category;
   }

   public String[] getSubCategories() {
      return this.subCategories;
   }
}
