#!/usr/bin/env python3
# Stand-in for the pizzerias' service, which can't be had here. Every call is a POST to urlService with
# the action and ids in the query and form fields in the body; the answer is a JSON array computed from
# stubs/data/service.json. A GET serves a file under stubs/data (logos, animation frames).
# It listens on localhost at the port that urlService names in src/main/res/values/strings.xml, and
# runs the command it is given while it serves (python3 stubs/service.py mvn test); with none it serves
# until stopped.
import functools, json, os, random, re, subprocess, sys, threading
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlparse

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
with open(os.path.join(DATA, "service.json")) as f:
    SERVICE = json.load(f)


def answer(q):
    action = q.get("action")
    location = [l for l in SERVICE["locations"] if l["id"] == q.get("IDLocation")]
    market = [l for l in SERVICE["locations"] if l.get("marketplace", "") == q.get("IDMarketplace")]
    if action == "getLocation":
        return location
    if action == "getAllTipiPagamento":
        return [t for l in location for t in l["pagamenti"]]
    if action == "getTipiMenu":
        return [t for l in location for t in l["menu"]]
    if action == "getLocationByMarketplace":
        tags = [t for t in q.get("IDSTag", "").split(",") if t]
        found = [l for l in market if all(t in l["tags"] for t in tags)
                 and q.get("searchString", "").lower() in l["nome"].lower()]
        if q.get("orderBy") == "random":
            random.shuffle(found)
        return found
    if action == "getTags":
        used = {t for l in market for t in l["tags"]}
        return [t for t in SERVICE["tags"] if t["id"] in used]
    return None


class Handler(SimpleHTTPRequestHandler):
    def do_POST(self):
        url = urlparse(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        result = answer(dict(parse_qsl(url.query) + parse_qsl(body)))
        if result is None:
            self.send_error(400, "unknown action")
            return
        data = json.dumps(result).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
with open(os.path.join(top, "src/main/res/values/strings.xml")) as f:
    port = int(re.search(r'name="urlService">http://localhost:(\d+)', f.read()).group(1))
server = ThreadingHTTPServer(("localhost", port), functools.partial(Handler, directory=DATA))
if len(sys.argv) == 1:
    server.serve_forever()
threading.Thread(target=server.serve_forever, daemon=True).start()
code = subprocess.call(sys.argv[1:])
server.shutdown()
sys.exit(code)
