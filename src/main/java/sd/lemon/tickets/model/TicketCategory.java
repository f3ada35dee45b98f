package sd.lemon.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p5.c_2;

public class TicketCategory implements Serializable {

    @c_2("category_id")
    private Integer categoryId;
    @c_2("category_name")
    private String categoryName;
    /**
     * transient keeps the child list out of Java serialization. After deserializing, initializers
     * do not run, so this field is null rather than empty.
     */
    private transient List<TicketCategory> childCategories = new ArrayList<>();
    @c_2("parent_category_id")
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
     * Returns the live list, so callers that add to it change this category.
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
