package unnamed;

public interface RealNameView extends PlainView {
    void loadUrlOrPost(String realName);
}
