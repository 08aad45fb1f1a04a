package webinar.model;

// A webinar in a list (the list screen and the suggestions): the same webinar object as ObjWebinarSingle,
// of which the lists show uuid, title, image, teachers, event status and public text.
public class ObjWebinar extends ObjWebinarSingle {
}
