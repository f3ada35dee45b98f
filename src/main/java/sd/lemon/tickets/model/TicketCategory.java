/*
 * Describes one ticket category as read from JSON: an id, a name and the id of its parent
 * category. The child list is not part of the JSON or of Java serialization, so it is filled only
 * through setChildCategories or by adding to the list that the getter returns.
 */
package sd.lemon.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TicketCategory implements Serializable {

    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Transient, so Gson skips it by default and Java serialization does not write it. After Java
     * deserialization it is null, while an instance built through the no-argument constructor
     * starts with an empty list.
     */
    private transient List<TicketCategory> childCategories = new ArrayList<>();
    @SerializedName("parent_category_id")
    private Integer parentCategoryId;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this category.
     */
    public List<TicketCategory> getChildCategories() {
        return childCategories;
    }

    public void setChildCategories(List<TicketCategory> childCategories) {
        this.childCategories = childCategories;
    }

    public Integer getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(Integer parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }
}
