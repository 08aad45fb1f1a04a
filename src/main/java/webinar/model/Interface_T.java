package webinar.model;

// Item click callback of the webinar lists (tickets, webinars, suggestions): the position and the item.
public interface Interface_T<T> {
    void onClick(int position, T item);
}
