/*
 * Height classes; besides None, there are three grades where BodyLevel has five.
 */
package unnamed

enum class HeightLevel {
    None,
    Stand,
    High,
    Low
}
