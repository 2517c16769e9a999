"""Stand-in for the forum server (not the real one): serves the board list, the followed and
recommended boards, and follow / unfollow, from the board data file given at its start, and keeps
who follows what in memory. It listens on 127.0.0.1:8765, the app's setting mc_forum_server_url.
Run: python3 stubs/forum_server.py stubs/boards.json"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlparse

categories = json.load(open(sys.argv[1]))
boards = {str(b["id"]): b for c in categories for b in c["boards"]}
followed = []


def board(b):
    return {"board_id": b["id"], "board_name": b["name"], "is_focus": int(str(b["id"]) in followed)}


def answer(q):
    if q.get("r") == "forum/forumlist" and q.get("type") == "rec":
        return {"rs": 1, "focus_list": [board(boards[i]) for i in followed],
                "rec_list": [board(b) for i, b in boards.items() if b.get("rec") and i not in followed]}
    if q.get("r") == "forum/forumlist":
        return {"rs": 1, "list": [{"board_category_name": c["name"], "board_list": [board(b) for b in c["boards"]]}
                                  for c in categories]}
    if q.get("r") != "user/userfavorite" or q.get("idType") != "fid":
        return {"rs": 0, "errcode": "Unknown request"}
    i = q.get("id")
    if i not in boards:
        return {"rs": 0, "errcode": "Board %s does not exist" % i}
    if q.get("action") == "favorite" and i not in followed:
        followed.append(i)
    elif q.get("action") == "delfavorite" and i in followed:
        followed.remove(i)
    else:
        return {"rs": 0, "errcode": "Cannot %s board %s" % (q.get("action"), i)}
    return {"rs": 1}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        body = json.dumps(answer(dict(parse_qsl(urlparse(self.path).query)))).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("127.0.0.1", 8765), Handler).serve_forever()
