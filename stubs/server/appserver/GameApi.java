/*
 * Part of the server replacement (AppServer): the endpoints of the student games and rankings.
 * Guess-the-word (levels, questions, answers and the over rate), the piano-key game (songs with
 * their key files, scoring of an uploaded game, the song ranking) and the ranking of a
 * classroom-PK question. Tables: game_word_levels, game_word_progress, game_word_results,
 * game_music, game_music_scores, game_pk_answers (seed.json, after "_game").
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Registers the word-game, piano-key and classroom-PK endpoints on the given AppServer, keeping
 * their state in its in-memory JSON tables. Word progress per uid limits which level can be
 * fetched or answered: no more than one past the last level passed. Each uploaded piano game is
 * appended as a score row, and the song rankings are rebuilt from those rows on every call. Before
 * the routes are added, register puts generated files in place of the levels' clues and the songs'
 * files: one-colour PNGs, one-second sine WAVs and newline-joined key lists.
 */
class GameApi {

    /** points per key hit in the piano-key game */
    static final int POINTS_PER_KEY = 10;

    static void register(final AppServer s) {
        serveFiles(s);

        // progress on the level map: levels there are, levels passed, players passed
        s.route("/api2/playWordGame", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String uid = c.user.get("uid").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("max_level", String.valueOf(s.table("game_word_levels").size()));
                data.addProperty("student_level", String.valueOf(wordLevel(s, uid)));
                data.addProperty("over_rate", overRate(s, uid));
                return AppServer.ok(data);
            }
        });

        // the question of one level, if the caller has unlocked it
        s.route("/api2/getWordLevelQuestion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                int sort = c.getInt("sort", 0);
                JsonObject level = s.find("game_word_levels", "sort", String.valueOf(sort));
                if (level == null) {
                    return AppServer.fail(2, "关卡不存在");
                }
                if (sort > wordLevel(s, c.user.get("uid").getAsString()) + 1) {
                    return AppServer.fail(3, "该关卡尚未解锁");
                }
                JsonObject answer = level.getAsJsonObject("answer").deepCopy();
                String clue = s.base() + level.get("clue_file").getAsString();
                String content = "";
                if (clue.endsWith(".wav")) {
                    answer.addProperty("background_file", clue);
                } else {
                    content = "<p><img src=\"" + clue + "\"/></p>";
                }
                JsonObject data = new JsonObject();
                data.addProperty("sort", String.valueOf(sort));
                data.addProperty("level_mark", level.get("level_mark").getAsString());
                data.add("random_char", level.get("random_char"));
                data.addProperty("content", content);
                data.addProperty("answer", answer.toString());
                return AppServer.ok(data);
            }
        });

        // one answer: "1" passes the level (never lowers the progress), "0" is only recorded
        s.route("/api2/uploadWordGameResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String uid = c.user.get("uid").getAsString();
                int sort = c.getInt("sort", 0);
                JsonObject level = s.find("game_word_levels", "sort", String.valueOf(sort));
                if (level == null) {
                    return AppServer.fail(2, "关卡不存在");
                }
                if (sort > wordLevel(s, uid) + 1) {
                    return AppServer.fail(3, "该关卡尚未解锁");
                }
                boolean right = "1".equals(c.get("answer"));
                JsonObject result = new JsonObject();
                result.addProperty("uid", uid);
                result.addProperty("sort", sort);
                result.addProperty("used_time", c.getInt("used_time", 0));
                result.addProperty("answer", right ? 1 : 0);
                s.table("game_word_results").add(result);
                if (right && sort > wordLevel(s, uid)) {
                    JsonObject progress = s.find("game_word_progress", "uid", uid);
                    if (progress == null) {
                        progress = new JsonObject();
                        progress.addProperty("uid", uid);
                        s.table("game_word_progress").add(progress);
                    }
                    progress.addProperty("level", sort);
                }
                JsonObject data = new JsonObject();
                data.addProperty("answer_parse", right ? level.get("answer_parse").getAsString() : "");
                data.addProperty("over_rate", overRate(s, uid));
                return AppServer.ok(data);
            }
        });

        // the songs of a piano-key game, each with the best score any player has for it
        s.route("/api2/getGameMusicList", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String gid = String.valueOf(c.getInt("gid", 0));
                JsonArray list = new JsonArray();
                for (JsonElement e : s.table("game_music")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!gid.equals(m.get("gid").getAsString())) {
                        continue;
                    }
                    String musicId = m.get("music_id").getAsString();
                    JsonObject o = new JsonObject();
                    o.addProperty("music_id", musicId);
                    o.addProperty("name", m.get("name").getAsString());
                    o.addProperty("img_url", s.base() + m.get("img_file").getAsString());
                    o.addProperty("music_url", s.base() + keyFile(musicId));
                    o.addProperty("max_score", String.valueOf(bestScore(s, gid, musicId)));
                    list.add(o);
                }
                return AppServer.ok(list);
            }
        });

        // scores one game (POINTS_PER_KEY per key hit); max_score is the song's best before it
        s.route("/api2/uploadGameResult", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String gid = String.valueOf(c.getInt("gid", 0));
                String musicId = String.valueOf(c.getInt("music_id", 0));
                if (song(s, gid, musicId) == null) {
                    return AppServer.fail(2, "曲目不存在");
                }
                String uid = c.user.get("uid").getAsString();
                int best = bestScore(s, gid, musicId);
                int score = Math.max(0, c.getInt("num", 0)) * POINTS_PER_KEY;
                JsonObject row = new JsonObject();
                row.addProperty("gid", gid);
                row.addProperty("music_id", musicId);
                row.addProperty("uid", uid);
                row.addProperty("score", score);
                row.addProperty("used_time", c.getInt("used_time", 0));
                s.table("game_music_scores").add(row);
                JsonObject data = new JsonObject();
                data.addProperty("score", score);
                data.addProperty("max_score", best);
                data.addProperty("now_ranking", place(musicRanking(s, gid, musicId), uid));
                return AppServer.ok(data);
            }
        });

        // a song's ranking: each player's best, higher first, the quicker game first on a tie
        s.route("/api2/getMusicGameRanking", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                String gid = String.valueOf(c.getInt("gid", 0));
                String musicId = String.valueOf(c.getInt("music_id", 0));
                if (song(s, gid, musicId) == null) {
                    return AppServer.fail(2, "曲目不存在");
                }
                List<JsonObject> ranking = musicRanking(s, gid, musicId);
                JsonArray list = new JsonArray();
                for (int i = 0; i < ranking.size(); i++) {
                    JsonObject best = ranking.get(i);
                    JsonObject student = s.find("students", "uid", best.get("uid").getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("ranking", String.valueOf(i + 1));
                    o.addProperty("name", student == null ? "" : student.get("name").getAsString());
                    o.addProperty("school_name", student == null ? "" : student.get("school_name").getAsString());
                    o.addProperty("sex", student == null ? "" : student.get("sex").getAsString());
                    o.addProperty("head_img", student == null ? "" : student.get("head_img").getAsString());
                    o.addProperty("score", best.get("score").getAsString());
                    list.add(o);
                }
                JsonObject mine = new JsonObject();
                mine.addProperty("ranking", String.valueOf(
                        c.user == null ? 0 : place(ranking, c.user.get("uid").getAsString())));
                JsonObject all = new JsonObject();
                all.add("my_ranking", mine);
                all.add("ranking_list", list);
                JsonObject data = new JsonObject();
                data.add("all_ranking", all);
                return AppServer.ok(data);
            }
        });

        // rankings of one classroom-PK question: nationwide and the caller's school
        s.route("/api2/roomPkQuestion", new AppServer.Handler() {
            public Object handle(AppServer.Call c) {
                if (c.user == null) {
                    return AppServer.fail(1, "请先登录");
                }
                String questionId = String.valueOf(c.getInt("question_id", 0));
                List<JsonObject> answers = new ArrayList<>();
                for (JsonElement e : s.table("game_pk_answers")) {
                    if (questionId.equals(e.getAsJsonObject().get("question_id").getAsString())) {
                        answers.add(e.getAsJsonObject());
                    }
                }
                if (answers.isEmpty()) {
                    return AppServer.fail(2, "该题暂无排名");
                }
                // higher accuracy first, then less time
                Collections.sort(answers, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        int byAccuracy = b.get("accuracy").getAsInt() - a.get("accuracy").getAsInt();
                        return byAccuracy != 0 ? byAccuracy : a.get("used_time").getAsInt() - b.get("used_time").getAsInt();
                    }
                });
                String school = c.user.has("school_id") ? c.user.get("school_id").getAsString() : "";
                JsonArray all = new JsonArray();
                JsonArray inSchool = new JsonArray();
                for (JsonObject a : answers) {
                    JsonObject student = s.find("students", "uid", a.get("uid").getAsString());
                    if (student == null) {
                        continue;
                    }
                    all.add(pkRow(student, a, all.size() + 1));
                    if (school.equals(student.get("school_id").getAsString())) {
                        inSchool.add(pkRow(student, a, inSchool.size() + 1));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("all_ranking", all);
                data.add("school_ranking", inSchool);
                return AppServer.ok(data);
            }
        });
    }

    private static JsonObject pkRow(JsonObject student, JsonObject answer, int ranking) {
        JsonObject o = new JsonObject();
        o.addProperty("m_student_id", student.get("uid").getAsString());
        o.addProperty("name", student.get("name").getAsString());
        o.addProperty("room_name", student.get("room_name").getAsString());
        o.addProperty("accuracy", answer.get("accuracy").getAsInt());
        o.addProperty("used_time", answer.get("used_time").getAsString());
        o.addProperty("ranking", ranking);
        return o;
    }

    /** levels the student has passed */
    static int wordLevel(AppServer s, String uid) {
        JsonObject progress = s.find("game_word_progress", "uid", uid);
        return progress == null ? 0 : progress.get("level").getAsInt();
    }

    /** share of the other players (anyone with progress) who have passed fewer levels, in % */
    static String overRate(AppServer s, String uid) {
        int mine = wordLevel(s, uid);
        int others = 0;
        int below = 0;
        for (JsonElement e : s.table("game_word_progress")) {
            JsonObject p = e.getAsJsonObject();
            if (uid.equals(p.get("uid").getAsString())) {
                continue;
            }
            others++;
            if (p.get("level").getAsInt() < mine) {
                below++;
            }
        }
        return String.format(Locale.US, "%.1f", others == 0 ? 100.0 : below * 100.0 / others);
    }

    static JsonObject song(AppServer s, String gid, String musicId) {
        for (JsonElement e : s.table("game_music")) {
            JsonObject m = e.getAsJsonObject();
            if (gid.equals(m.get("gid").getAsString()) && musicId.equals(m.get("music_id").getAsString())) {
                return m;
            }
        }
        return null;
    }

    /** each player's best game of the song, best first (on equal scores, the quicker game) */
    static List<JsonObject> musicRanking(AppServer s, String gid, String musicId) {
        List<JsonObject> bests = new ArrayList<>();
        for (JsonElement e : s.table("game_music_scores")) {
            JsonObject row = e.getAsJsonObject();
            if (!gid.equals(row.get("gid").getAsString()) || !musicId.equals(row.get("music_id").getAsString())) {
                continue;
            }
            JsonObject held = null;
            for (JsonObject b : bests) {
                if (b.get("uid").getAsString().equals(row.get("uid").getAsString())) {
                    held = b;
                }
            }
            if (held == null) {
                bests.add(row);
            } else if (BETTER.compare(row, held) < 0) {
                bests.set(bests.indexOf(held), row);
            }
        }
        Collections.sort(bests, BETTER);
        return bests;
    }

    static final Comparator<JsonObject> BETTER = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            int byScore = b.get("score").getAsInt() - a.get("score").getAsInt();
            return byScore != 0 ? byScore : a.get("used_time").getAsInt() - b.get("used_time").getAsInt();
        }
    };

    static int bestScore(AppServer s, String gid, String musicId) {
        List<JsonObject> ranking = musicRanking(s, gid, musicId);
        return ranking.isEmpty() ? 0 : ranking.get(0).get("score").getAsInt();
    }

    /** 1-based place of the player, 0 when absent */
    static int place(List<JsonObject> ranking, String uid) {
        for (int i = 0; i < ranking.size(); i++) {
            if (uid.equals(ranking.get(i).get("uid").getAsString())) {
                return i + 1;
            }
        }
        return 0;
    }

    static String keyFile(String musicId) {
        return "/files/game/music_" + musicId + ".txt";
    }

    /** The clues of the word levels, the songs' key files and covers. */
    private static void serveFiles(AppServer s) {
        try {
            for (JsonElement e : s.table("game_word_levels")) {
                String file = e.getAsJsonObject().get("clue_file").getAsString();
                s.putFile(file, file.endsWith(".wav") ? tone(file.hashCode()) : png(file.hashCode()));
            }
            for (JsonElement e : s.table("game_music")) {
                JsonObject m = e.getAsJsonObject();
                StringBuilder keys = new StringBuilder();
                for (JsonElement k : m.getAsJsonArray("keys")) {
                    keys.append(k.getAsString()).append('\n');
                }
                s.putFile(keyFile(m.get("music_id").getAsString()), keys.toString().getBytes(AppServer.UTF8));
                s.putFile(m.get("img_file").getAsString(), png(m.get("music_id").getAsString().hashCode()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a 64 x 64 picture of one colour */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((seed & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** one second of a sine tone as a 16-bit mono WAV */
    private static byte[] tone(int seed) {
        int rate = 8000;
        int samples = rate;
        double frequency = 262 + (seed & 0xff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeInt(out, (int) (Math.sin(2 * Math.PI * frequency * i / rate) * 8000), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        for (char ch : text.toCharArray()) {
            out.write(ch);
        }
    }

    /** little-endian */
    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }
}
