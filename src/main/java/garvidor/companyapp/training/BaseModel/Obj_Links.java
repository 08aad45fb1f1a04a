package garvidor.companyapp.training.BaseModel;

// The "links" object of a paged list; no screen reads any of its fields.
public class Obj_Links {
}
