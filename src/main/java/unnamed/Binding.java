package unnamed;

/**
 * FieldBinding / FieldMarker 注解的取值类型
 */
public enum Binding {
}
